package com.ez.workspace.analysis.graph.test.export;

/**
 * Identifies the run that produced a test file.
 */
public interface IHeader {

   /**
    * Returns the type of analysis that is executed.
    */
   public String getAnalysisType();

   public String getProjectName();

   public String getInputs();
}
