package com.ez.workspace.analysis.graph.test.export;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.PrintWriter;
import java.security.MessageDigest;

/**
 * Writes one view of the data and may override how files of that view are hashed for comparison.
 */
public interface IExportHandler<T> {
   /**
    * Already ends in a newline, so println leaves a blank line after it; blank lines are ignored
    * by the default checksum.
    */
   public static final String SECTION_SEPARATOR = "---------------------------------------------------------\n"; //include separator after

   public void handleExport(PrintWriter printWriter, T exportedData);

   /**
    * A null or empty name makes the manager use the handler class simple name.
    */
   public String getName();

   /**
    * This method allows to change the behavior of checksum used in comparison.<br>
    * return true if this method handle checksum computation or false if the default behavior (reading line by line and updating
    * {@link MessageDigest#update(byte[])}) must be used
    * 
    * @throws IOException
    */
   public boolean checksum(BufferedReader b, MessageDigest messageDigest) throws IOException;

}
