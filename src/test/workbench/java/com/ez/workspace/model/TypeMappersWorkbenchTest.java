/*
 * Creates a fresh workspace project before each test and deletes it after, then checks what the
 * two mappers return. EZMapper maps the open project to EZProject and the closed one to the
 * project's own class. EZTypeMapper maps a file with an extension to EZProxy. It maps a file
 * without an extension, or any file once its project is closed, to the file's own class.
 */
package com.ez.workspace.model;

import static org.junit.Assert.assertEquals;

import com.ez.internal.model.EZProxy;

import java.io.ByteArrayInputStream;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.CoreException;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * Runs inside a started workbench: the mappers over projects and files of the workspace.
 */
public class TypeMappersWorkbenchTest {

	/**
	 * Recreated by createProject before each test and removed by deleteProject after it.
	 */
	private IProject prj;

	@Before
	public void createProject() throws CoreException {
		prj = ResourcesPlugin.getWorkspace().getRoot().getProject("TypeMappersWorkbenchTest");
		// create fails if a project of this name is already there, so each test depends on the
		// previous deletion.
		prj.create(null);
		prj.open(null);
	}

	@After
	public void deleteProject() throws CoreException {
		// The true flag forces the delete even when resources are out of sync with the file
		// system.
		prj.delete(true, null);
	}

	@Test
	public void ezMapperMapsOpenProjectsToTheModel() throws CoreException {
		assertEquals(EZProject.class, new EZMapper().mapType(prj));
		// Closing the project leaves the same handle, which now gets its default mapping.
		prj.close(null);
		assertEquals(prj.getClass(), new EZMapper().mapType(prj));
	}

	@Test
	public void ezTypeMapperMapsFilesWithAnExtensionToTheProxyClass() throws CoreException {
		IFile src = create("PROG1.cbl");
		IFile other = create("README");
		assertEquals(EZProxy.class, new EZTypeMapper().mapType(src));
		assertEquals(other.getClass(), new EZTypeMapper().mapType(other));
		// a file of a project the workspace model does not hold gets the default mapping
		prj.close(null);
		assertEquals(src.getClass(), new EZTypeMapper().mapType(src));
	}

	private IFile create(String name) throws CoreException {
		IFile f = prj.getFile(name);
		// The file is created empty, and true forces creation even if the resource is not in sync.
		f.create(new ByteArrayInputStream(new byte[0]), true, null);
		return f;
	}
}
