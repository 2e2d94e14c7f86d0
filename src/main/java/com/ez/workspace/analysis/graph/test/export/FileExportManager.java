/*
 * Writes one piece of data to a timestamped text file through a pluggable handler and compares the
 * new file's digest with earlier files that share its name prefix. export builds the prefix from
 * the configured name, the handler name and a digest of the input signature. It creates a unique
 * file in the export directory, writes a header and the handler's output, then digests that file
 * and every matching file found anywhere below the check directory. Each comparison becomes an
 * ITestResult, and a handler can either take over digesting a file or leave the default, which
 * hashes non-empty lines.
 */
package com.ez.workspace.analysis.graph.test.export;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.io.PrintWriter;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.MessageFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashSet;
import java.util.Set;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@SuppressWarnings("nls")
public class FileExportManager<T> implements IExportManager<T> {

   private static final Logger L = LoggerFactory.getLogger(FileExportManager.class);
   private static final String FILE_EXTENSION = ".txt";
   public static final String NAME_SEPARATOR = "_";

   private final T exportedData;
   private String name;
   private IHeader header;
   private String inputSignature;
   private IExportConfig exportConfig;

   public FileExportManager(T exportedData, String name, IHeader header, String inputSignature, IExportConfig exportConfig) {
      this.exportedData = exportedData;
      this.name = name;
      this.header = header;
      this.inputSignature = inputSignature;
      this.exportConfig = exportConfig;
   }

   /**
    * The file is closed before the comparison, so the digest reads the complete content. An
    * IOException from creating the file or from digesting the new file reaches the caller;
    * failures on individual check files become results instead.
    */
   @Override
   public Set<ITestResult> export(IExportHandler<T> exportHandler) throws IOException {

      final String filePrefixName = getFilePrefixName(exportHandler);

      final File file = prepareFile(filePrefixName);
      PrintWriter printWriter = null;

      try {
         printWriter = new PrintWriter(file);
         addHeader(printWriter);
         exportHandler.handleExport(printWriter, this.exportedData);
         L.info("Generated test file: " + file.getAbsolutePath());
         printWriter.flush();
      } finally {
         if (printWriter != null) {
            printWriter.close();
         }
      }
      return compareWithTestFiles(file, filePrefixName, exportHandler);
   }

   /**
    * The header comes first, followed by the section separator, and is part of what the default
    * digest hashes.
    */
   private void addHeader(PrintWriter printWriter) {
      printWriter.println("Header:");
      printWriter.println(headerToString(this.header));
      printWriter.println(IExportHandler.SECTION_SEPARATOR);
   }

   private static String headerToString(IHeader header) {
      StringBuilder sb = new StringBuilder();
      sb.append("analysisType:" + header.getAnalysisType());
      sb.append("\n");
      sb.append("pojectName:" + header.getProjectName());
      sb.append("\n");
      sb.append("inputs:" + header.getInputs());

      return sb.toString();
   }

   /**
    * Returns an empty set when the check directory is null, missing or holds no matching files. A
    * file with the same name as the new one is skipped, which matters when the check directory
    * contains the export directory.
    */
   private Set<ITestResult> compareWithTestFiles(File file, String filePrefixName, IExportHandler<T> exportHandler) throws IOException {
      Set<ITestResult> testResults = new HashSet<>();

      String checksum = checksum(file, exportHandler);

      final File checkDir = this.exportConfig.getCheckDir();
      final Set<File> filesWithSameFilePrefixName = findFilesWithSameFilePrefixName(filePrefixName, checkDir);
      for (File testFile : filesWithSameFilePrefixName) {
         if (file.getName().equals(testFile.getName())) {
            continue;
         }
         try {
            boolean test = checksum.equals(checksum(testFile, exportHandler));
            String message = MessageFormat.format("Checksum test {0} for file {1} with test file: {2}.", test ? "succeeded" : "failed", file, testFile);
            testResults.add(new ITestResult.TestResult(test, message));
         } catch (Exception e) {
            testResults.add(new ITestResult.TestResult(e));
         }

      }
      return testResults;
   }

   /**
    * Creates any missing export directories, then builds a name from the prefix, an underscore, a
    * timestamp down to milliseconds and .txt; if that name already exists, the loop retries with a
    * fresh timestamp until the clock gives an unused one.
    */
   private File prepareFile(String name) throws IOException {
      final File exportDirFile = this.exportConfig.getExportDir();

      File file;
      exportDirFile.mkdirs();

      do {
         file = new File(exportDirFile, name + NAME_SEPARATOR + getTimeStamp() + FILE_EXTENSION);
      } while (file.exists());
      return file;
   }

   private static String getTimeStamp() {

      return new SimpleDateFormat("yyyyMMdd_HHmmssSSS").format(new Date());
   }

   /**
    * For name N, handler name H and signature digest D the result is N_H_D; a handler with a null
    * or empty name is identified by its class's simple name.
    */
   public String getFilePrefixName(IExportHandler<T> exportHandler) {
      String handlerName = exportHandler.getName();
      if (handlerName == null || handlerName.isEmpty()) {
         handlerName = exportHandler.getClass().getSimpleName();
      }
      return this.name + NAME_SEPARATOR + handlerName + NAME_SEPARATOR + checksum(this.inputSignature);
   }

   /**
    * Hashes the string's bytes in the platform default charset with the SHA algorithm and turns
    * the digest into compact base-36 text.
    */
   private static String checksum(String str) {
      try {
         final MessageDigest messageDigest = MessageDigest.getInstance("SHA");
         return byteToSignature(messageDigest.digest(str.getBytes()));
      } catch (NoSuchAlgorithmException e) {
         throw new IllegalStateException(e);// should never happen
      }
   }

   /**
    * Opens the file with the default charset, hands off to the handler-aware overload and closes
    * both readers whatever happens; close failures are only logged.
    */
   private static String checksum(File file, IExportHandler<?> exportHandler) throws IOException {
      BufferedReader b = null;
      FileReader fileReader = null;

      try {

         MessageDigest messageDigest = MessageDigest.getInstance("SHA");

         fileReader = new FileReader(file);
         b = new BufferedReader(fileReader);
         return checksum(exportHandler, b, messageDigest);
      } catch (NoSuchAlgorithmException e) {
         throw new IllegalStateException(e);// should never happen
      } finally {
         if (b != null) {
            try {
               b.close();
            } catch (IOException e) {
               L.error("", e);
            }
         }
         if (fileReader != null) {
            try {
               fileReader.close();
            } catch (IOException e) {
               L.error("", e);
            }
         }
      }
   }

   /**
    * The handler may read the file and feed the digest itself; if it returns false, each non-empty
    * line is hashed with a trailing newline, so blank lines and line-ending style do not change
    * the result.
    */
   private static String checksum(IExportHandler<?> exportHandler, BufferedReader b, MessageDigest messageDigest) throws IOException {
      boolean handeled = exportHandler.checksum(b, messageDigest);
      if (!handeled) {
         String line;
         while ((line = b.readLine()) != null) {
            if (!line.isEmpty()) {
               messageDigest.update((line + "\n").getBytes());
            }
         }
      }
      return byteToSignature(messageDigest.digest());
   }

   /**
    * Each byte becomes two uppercase hex digits, and the hex text is then read as a positive
    * number and rewritten in base 36, so a 20-byte digest shrinks from 40 characters to at most
    * 31; leading zero bytes leave no trace.
    */
   private static String byteToSignature(byte[] bytes) {
      StringBuilder sb = null;
      if (bytes != null) {
         sb = new StringBuilder();

         for (byte b : bytes) {
            sb.append(String.format("%02X", b));
         }
      }

      String string = sb.toString();
      // encode to reduce size
      string = new BigInteger(string, 16).toString(36).toUpperCase();
      return string;
   }

   /**
    * Walks the directory tree depth first and compares the prefix with file names only, never with
    * directory names; a path that cannot be listed yields no entries.
    */
   private static final Set<File> findFilesWithSameFilePrefixName(String prefix, File directory) {
      Set<File> retVal = new HashSet<>();
      if (directory != null) {
         File[] listFiles = directory.listFiles();
         if (listFiles != null) {
            for (File file : listFiles) {
               final String fileName = file.getName();

               if (file.isDirectory()) {
                  retVal.addAll(findFilesWithSameFilePrefixName(prefix, file));
               } else if (fileName.startsWith(prefix)) {
                  retVal.add(file);
               }
            }
            return retVal;
         }

      }
      return retVal;
   }

}
