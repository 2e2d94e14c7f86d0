/*
 * Outcome of one file comparison: a success flag, a description and an optional exception, where a
 * recorded exception always means failure.
 */
package com.ez.workspace.analysis.graph.test.export;

public interface ITestResult {
   public boolean isSuccess();

   public Throwable getException();

   /**
    * @return the desciption of the test result.
    */
   public String getResultDescription();

   public static class TestResult implements ITestResult {
      private boolean success;
      private String description;
      private Throwable exception;

      /**
       * Takes the exception's message as the description, which may be null, and marks the result
       * as failed.
       */
      public TestResult(Throwable exception) {
         this(false, exception.getMessage(), exception);
      }

      public TestResult(boolean success, String description) {
         this(success, description, null);
      }

      /**
       * Rejects success combined with an exception, so a non-null exception always goes with a
       * failed result.
       */
      private TestResult(boolean success, String description, Throwable exception) {
         if (exception != null && success == true) {
            // this should never happen
            throw new IllegalStateException("exception is expected to be null if success is true");
         }
         this.success = success;
         this.exception = exception;
         this.description = description;
      }

      @Override
      public boolean isSuccess() {
         return this.success;
      }

      @Override
      public Throwable getException() {
         return this.exception;
      }

      @Override
      public String getResultDescription() {
         return this.description;
      }

   }
}
