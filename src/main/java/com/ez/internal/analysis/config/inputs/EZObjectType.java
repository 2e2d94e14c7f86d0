package com.ez.internal.analysis.config.inputs;

import com.ez.internal.id.EZEntityID;

import java.util.HashMap;
import java.util.Objects;

/**
 * An input of an analysis: the entity it is about, a display name, the context it was chosen in
 * and named properties.
 */
public class EZObjectType implements Cloneable {

	private EZEntityID entID;
	private String name;
	/**
	 * The class of the context the input was chosen in, such as NavigatorContext.
	 */
	private Class context;
	private HashMap<String, Object> properties = new HashMap<>();

	public EZEntityID getEntID() {
		return entID;
	}

	public void setEntID(EZEntityID entID) {
		this.entID = entID;
	}

	/** Two inputs are the same input when they are about the same entity. */
	@Override
	public boolean equals(Object obj) {
		// Name, context, properties and subclass are ignored, so inputs about the same entity
		// collapse in sets and maps. Two inputs with null entities are equal.
		return obj instanceof EZObjectType && Objects.equals(entID, ((EZObjectType) obj).entID);
	}

	@Override
	public int hashCode() {
		return Objects.hashCode(entID);
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public Class getContext() {
		return context;
	}

	public void setContext(Class context) {
		this.context = context;
	}

	public Object getProperty(String key) {
		return properties.get(key);
	}

	public void setProperty(String key, Object value) {
		properties.put(key, value);
	}

	/**
	 * Returns an input of the same class with the same values; its properties can be changed
	 * without changing this one's.
	 */
	@SuppressWarnings("unchecked")
	public EZObjectType copy() {
		try {
			EZObjectType copy = (EZObjectType) super.clone();
			// super.clone shares the map, so the copy gets its own. The values in it are still
			// shared.
			copy.properties = (HashMap<String, Object>) properties.clone();
			return copy;
		} catch (CloneNotSupportedException e) {
			throw new IllegalStateException(e);
		}
	}
}
