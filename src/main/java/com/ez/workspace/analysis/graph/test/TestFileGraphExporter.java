/*
 * Exports an analysis graph to text files for regression checks, but only when graph testing is
 * switched on through the graphTesting system property. exportGraph builds a file name and a
 * header from the analysis type and its input_project_names context value. It then asks a
 * FileExportManager to write the graph twice, first with a simple handler and then with a full
 * one, and logs each comparison result. The nested FileConfig is created once, when the class is
 * initialised, and decides whether exporting is enabled and which export and check directories are
 * used.
 */
package com.ez.workspace.analysis.graph.test;

import com.ez.internal.utils.PathUtils;
import com.ez.internal.utils.Utils;
import com.ez.workspace.analysis.AbstractSharedAnalysis;
import com.ez.workspace.analysis.graph.model.GraphInfoAdapter;
import com.ez.workspace.analysis.graph.test.export.FileExportManager;
import com.ez.workspace.analysis.graph.test.export.IExportConfig;
import com.ez.workspace.analysis.graph.test.export.IExportManager;
import com.ez.workspace.analysis.graph.test.export.IHeader;
import com.ez.workspace.analysis.graph.test.export.ITestResult;
import com.ez.workspace.analysis.graph.test.export.impl.FullGraphExportHandler;
import com.ez.workspace.analysis.graph.test.export.impl.SimpleGraphExportHandler;
import com.tomsawyer.graphicaldrawing.TSEGraph;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.util.Properties;
import java.util.Set;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@SuppressWarnings("nls")
public class TestFileGraphExporter {

   private static final Logger L = LoggerFactory.getLogger(TestFileGraphExporter.class);
   /**
    * Built once during class initialisation, so the graphTesting system property and its
    * properties file are read only once per JVM; setting them later has no effect.
    */
   private static final IExportConfig EXPORT_CONFIG = new FileConfig();

   /**
    * Does nothing unless the configuration is enabled. The inputs text, graphInfo.getText(false),
    * is also passed as the input signature, whose digest becomes part of each file name prefix, so
    * only exports with the same inputs text are compared with each other.
    */
   public static void exportGraph(TSEGraph graph, AbstractSharedAnalysis analysis, GraphInfoAdapter graphInfo) {
      final String name = generateName(analysis);

      if (EXPORT_CONFIG.isExportEnabeled()) {
         IExportManager<TSEGraph> exporter = new FileExportManager<>(graph, name, generateHeader(analysis, graphInfo), graphInfo.getText(false),
               TestFileGraphExporter.EXPORT_CONFIG);

         try {
            // Both handlers share one try block: if the simple export throws, the full export is
            // skipped and the exception is only logged, never passed to the caller.
            printExportResult(exporter.export(new SimpleGraphExportHandler()));
            printExportResult(exporter.export(new FullGraphExportHandler()));
         } catch (Exception e) {
            L.error(e.getMessage(), e);
         }
      }

   }

   /**
    * Joins the analysis type name, an underscore and the project names, then removes every space;
    * for a type "Call Graph" and projects "A, B" this gives "CallGraph_A,B". A missing context
    * value is appended as the text null.
    */
   private static String generateName(AbstractSharedAnalysis analysis) {
      StringBuilder sb = new StringBuilder();

      sb.append(analysis.getType().getName());
      sb.append(FileExportManager.NAME_SEPARATOR);
      sb.append(analysis.getContextValue("input_project_names"));

      // Remove spaces.
      return sb.toString().replaceAll(" ", "");
   }

   /**
    * Unlike the file name, the header keeps spaces; the cast requires the input_project_names
    * context value to be a String or null.
    */
   private static IHeader generateHeader(AbstractSharedAnalysis analysis, GraphInfoAdapter graphInfo) {

      final String analysisType = analysis.getType().getName();
      final String projectName = (String) analysis.getContextValue("input_project_names");
      return new Header(analysisType, projectName, graphInfo.getText(false));
   }

   /**
    * Immutable holder for the three header fields written at the top of each export file.
    */
   private static class Header implements IHeader {
      private final String analysisType;
      private final String projectName;
      private final String inputs;

      public Header(String analysisType, String projectName, String inputs) {
         this.analysisType = analysisType;
         this.projectName = projectName;
         this.inputs = inputs;
      }

      @Override
      public String getAnalysisType() {
         return this.analysisType;
      }

      @Override
      public String getProjectName() {
         return this.projectName;
      }

      @Override
      public String getInputs() {
         return this.inputs;
      }

   };

   /**
    * Chooses the log level by outcome: error with the stack trace when an exception was recorded,
    * info when the checksums matched, and warn when they differed. An empty set, as returned when
    * no check directory is configured, logs nothing.
    */
   private static void printExportResult(Set<ITestResult> results) {

      for (ITestResult result : results) {
         if (result.getException() != null) {
            L.error("Unexpected error.", result.getException());
         } else {
            if (result.isSuccess()) {
               L.info(result.getResultDescription());
            } else {
               L.warn(result.getResultDescription());
            }
         }
      }

   }

   // Export configuration read from the properties file named by the graphTesting system property.
   private static class FileConfig implements IExportConfig {

      private static final String GRAPH_TEST_SYSTEM_PROPERTY = "graphTesting";
      private static final String GRAPH_CHECK_EXPORT_DIR_PROPERTY = "exportDir";
      private static final String GRAPH_CHECK_TEST_DIR_PROPERTY = "checkDir";
      private static final String EXTENSION = ".properties";

      /**
       * Export is enabled exactly when the system property is set and the export directory path is
       * not an existing regular file. A check directory that is an existing file still leaves
       * export enabled but sets checkDir to null, which makes every comparison return no results.
       * Missing keys fall back to exportDir and checkDir under the metadata folder.
       */
      private FileConfig() {

         final Properties p = loadProperties(GRAPH_TEST_SYSTEM_PROPERTY,
               DEFAULT_DIR + File.separator + GRAPH_TEST_SYSTEM_PROPERTY + EXTENSION);
         if (p != null) {
            final File exportDir = new File(Utils.adaptPathToPlatform(p.getProperty(GRAPH_CHECK_EXPORT_DIR_PROPERTY,
                  DEFAULT_DIR + File.separator + GRAPH_CHECK_EXPORT_DIR_PROPERTY)));

            final File checkDir = new File(Utils.adaptPathToPlatform(p.getProperty(GRAPH_CHECK_TEST_DIR_PROPERTY,
                  DEFAULT_DIR + File.separator + GRAPH_CHECK_TEST_DIR_PROPERTY)));

            if (exportDir.isFile()) {
               this.enabeled = false;
               this.checkDir = null;
               this.exportDir = null;

               L.error("There is already a file:" + exportDir + ". graphTest disabled.");
            } else {
               this.exportDir = exportDir;
               this.enabeled = true;
               if (checkDir.isFile()) {
                  this.checkDir = null;
                  L.error(checkDir + " is a file so it cannot be used.");
               } else {
                  L.info("Export directory for test files: " + exportDir);
                  L.info("Directory containing check files: " + checkDir);

                  this.checkDir = checkDir;
               }

            }

         } else {
            this.enabeled = false;
            this.checkDir = null;
            this.exportDir = null;
         }

      }

      /**
       * Static, so it is assigned when FileConfig is initialised, before the constructor above
       * uses it.
       */
      private static final File DEFAULT_DIR = PathUtils.METADATA_FOLDER;
      private final File exportDir;
      private final File checkDir;
      private final boolean enabeled;

      @Override
      public boolean isExportEnabeled() {
         return this.enabeled;
      }

      @Override
      public File getCheckDir() {
         return this.checkDir;
      }

      @Override
      public File getExportDir() {
         return this.exportDir;
      }

      /**
       * Returns null only when the system property is unset, which disables export. Otherwise it
       * returns a Properties object that stays empty if neither the named file nor the default
       * file can be read, so the default directories apply; for example, an empty property value
       * falls back to graphTesting.properties in the metadata folder.
       */
      private static Properties loadProperties(String graphTestSystemProperty, String defaultFile) {

         final String configFilePath = System.getProperty(graphTestSystemProperty);
         Properties p = null;
         if (configFilePath == null) {
            L.debug("graphTest disabeled");
         } else {
            p = new Properties();
            // A blank value counts as no file given.
            File configFile = configFilePath != null && !configFilePath.trim().isEmpty() ? new File(Utils.adaptPathToPlatform(configFilePath))
                  : null;
            if (configFile == null) {
               L.warn("No configuration file provided for graph testing, using default configuration.");
               configFile = new File(Utils.adaptPathToPlatform(defaultFile));
            } else {
               if (configFile.isFile()) {
                  L.info("using configuration file " + configFile);
               } else {
                  L.warn("File " + configFile + " does not exist, using default configuration file: " + defaultFile + ".");
                  configFile = new File(Utils.adaptPathToPlatform(defaultFile));
               }
            }
            final File file = configFile;

            try {
               if (file.isDirectory()) {
                  L.warn("Properties file " + file + " is a directory, using default configuration.");
               } else if (!file.isFile()) {
                  L.warn("Properties file " + file + " does not exist, using default configuration.");
               } else {
                  L.info("using configuration file " + configFile);
                  try (FileReader reader = new FileReader(file)) {
                     p.load(reader);
                  }
               }
            } catch (FileNotFoundException e) {
               // Read failures are only logged; p is still returned, so export stays enabled with
               // whatever p holds.
               L.error("Properties file " + file + " does not exist.");
            } catch (IOException e) {
               L.error("Failed to read file: " + file, e);
            }

         }
         return p;
      }

   }

}
