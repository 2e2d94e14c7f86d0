package com.ez.workspace.analysis;

import com.ez.internal.analysis.config.inputs.EZObjectType;

import org.eclipse.jface.resource.ImageDescriptor;

/**
 * A kind of analysis a plug-in registers (EZWorkspace#addAnalysisType): it makes analyses of its
 * class for the input types it applies to.
 */
public class EZAnalysisType {

	private final String id;
	private final String name;
	private final String category;
	private final ImageDescriptor iconDescriptor;
	private final Class<? extends AbstractAnalysis> clazz;
	private final Class<? extends EZInputFilter> inputFilter;
	/**
	 * Varargs: with no input types given, appliesTo is always false.
	 */
	private final Class<?>[] inputTypes;

	/**
	 * @param category the ID of its category, or null
	 * @param inputFilter null when the analysis applies to every input of its input types
	 * @param inputTypes the classes of the inputs it applies to
	 */
	public EZAnalysisType(String id, String name, String category, ImageDescriptor iconDescriptor,
			Class<? extends AbstractAnalysis> clazz, Class<? extends EZInputFilter> inputFilter, Class<?>... inputTypes) {
		this.id = id;
		this.name = name;
		this.category = category;
		this.iconDescriptor = iconDescriptor;
		this.clazz = clazz;
		this.inputFilter = inputFilter;
		this.inputTypes = inputTypes;
	}

	public String getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public String getCategory() {
		return category;
	}

	public ImageDescriptor getIconDescriptor() {
		return iconDescriptor;
	}

	public Class getClazz() {
		return clazz;
	}

	public boolean appliesTo(EZObjectType input) {
		for (Class<?> t : inputTypes) {
			// isInstance matches subclasses too. A null input matches nothing.
			if (t.isInstance(input)) {
				return true;
			}
		}
		return false;
	}

	/**
	 * A new analysis of this type.
	 */
	public EZAnalysis getImplementorInstance() {
		AbstractAnalysis analysis = newInstance(clazz);
		// Set here and not in a constructor, so each analysis class needs a reachable no-argument
		// constructor.
		analysis.type = this;
		return analysis;
	}

	public EZInputFilter getInputFilterInstance() {
		// A new filter on every call, or null when the type has none.
		return inputFilter == null ? null : newInstance(inputFilter);
	}

	private static <T> T newInstance(Class<T> c) {
		try {
			return c.getDeclaredConstructor().newInstance();
		} catch (ReflectiveOperationException e) {
			// A missing or failing no-argument constructor becomes an unchecked error naming the
			// class.
			throw new IllegalStateException(c.getName(), e);
		}
	}

	@Override
	public String toString() {
		return name;
	}
}
