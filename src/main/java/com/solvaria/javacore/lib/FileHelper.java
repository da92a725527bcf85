/*
 * Static helpers that create, copy, move, delete, read, write and gzip-compress files given as
 * path strings or File objects, and that pass file bytes through AesCbcHelper. Most methods catch
 * their own exceptions and print them. They report failure through a false, null, empty or zero
 * result instead of throwing. unzipFile instead rethrows any failure unchecked through
 * sneakyThrow. copyFile, zipFile and the InputStream writeFile overloads share the mutable static
 * bufferSize as their chunk size. encryptFile and decryptFile chain getByteArray into
 * writeFile(byte[], String), and many methods close their streams in finally through the
 * null-tolerant close overloads.
 */
package com.solvaria.javacore.lib;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileFilter;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.FilenameFilter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.io.UnsupportedEncodingException;
import java.nio.charset.Charset;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

/**
 * A Helper Class for common file/folder operation
 *
 */
public class FileHelper {
    /**
     * Charset names that callers can pass as the charSet arguments of the getString and
     * getInputStream methods.
     */
    public static final String UNICODE = "unicode";
    public static final String UTF8 = "UTF-8";
    public static final String UTF16 = "UTF-16";
    public static final String MS950 = "MS950";
    public static final String BIG5 = "BIG5";
	
	/**
	 * Encoding used by writeFile(String, String), getString(String) and getByteArrayInputStream;
	 * no setter is shown, so it stays UTF-8.
	 */
	private static String defaultCharset = UTF8;
    /**
     * Chunk size for copyFile, zipFile and both InputStream writeFile overloads; being static, a
     * setBufferSize call changes it for every caller at once.
     */
    private static int bufferSize = 1024;
    
	/**
	 * Callers must keep the size positive: a zero-length buffer makes read return 0, so the copy
	 * loops would never see -1.
	 */
	public static void setBufferSize(int newSize){
    	bufferSize = newSize;
    }
    public static int getBufferSize(){
    	return bufferSize;
    }

    public static File createFile(String fileName){

        File file = null;
        try {
            file = new File(fileName);
            // Deleting first means the returned file always starts empty; if creation throws, the
            // trace is printed and the File object is still returned.
            if (file.exists())
                file.delete();
            file.createNewFile();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return file;
    }

    /**
     *  create a new folder if it does not exist
     * @param dirName
     */
    public static void createFolder(String dirName){
        File dir = new File(dirName);
        try {
            // An existing path returns early even when it is a regular file rather than a
            // directory.
            if (dir.exists())
                return;
            else
                dir.mkdirs(); //it will create all directories given in the path
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * check if file exists
     * @param pathname
     * @return
     */
    public static boolean checkFileExist(String pathname){
        File file = new File(pathname);
        boolean b = false;
        try {
            if (file.exists())
                b = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return b;
    }

    public static void findChar(String strFile, String strLine){
       try	{
           FileReader fr = new FileReader(strFile);
           BufferedReader br = new BufferedReader(fr);
           String strText;
           int count = 0;

          // Counts matching lines, not occurrences: a line containing the text three times adds
          // one. An empty strLine matches every line, because indexOf("") is 0.
          while((strText = br.readLine()) != null){
              if((strText.indexOf(strLine)) != -1)
                  count++;
          }
           System.out.println(count);
          br.close();
       }
       catch(IOException ioe){
           ioe.printStackTrace();
       }
    }

    public  static boolean copyFile(String fromFilePath, String toFilePath){
        boolean b = false;
        InputStream in = null;
        FileOutputStream fos = null;
         try {

               File file = new File(fromFilePath);
               // A missing source returns false without touching the destination; an existing
               // destination is truncated by FileOutputStream.
               if(file.exists()){
                   in = new FileInputStream(fromFilePath);
                   fos = new FileOutputStream(toFilePath);
                   byte[] buf = new byte[bufferSize];
                   int i = 0;
                   while ((i = in.read(buf)) != -1)  {
                       fos.write(buf, 0, i);
                   }
                   // Closing here, before b is set, surfaces close errors as a failed copy; the
                   // later close calls in finally act on already-closed streams and do nothing.
                   in.close();
                   fos.close();
                   b = true;
               }
        } catch(Exception e){
        	System.out.println("error:"+ e.toString());
        } finally {
        	close(in);
        	close(fos);
        }
        return b;
     }

    public  static  boolean moveFile(String fromFilePath, String toFilePath){
        boolean b = false;

        // toFilePath is treated as the destination directory and the file keeps its name, so
        // moveFile("/a/x.txt", "/b") targets "/b/x.txt".
        File destinationDir = new File(toFilePath);
        File file = new File(fromFilePath);

        b = file.renameTo(new File(destinationDir, file.getName()));

        //if file cannot be moved, copy it to the new destination then delete it
        if (!b)
            b = copyFile(fromFilePath, new File(destinationDir, file.getName()).getPath());
        // The source is removed only after a rename or copy succeeded; after a successful rename
        // the source path is already gone, so deleteFile just returns false.
        if (b)
            deleteFile(fromFilePath);
        return b;
    }

    public static boolean deleteFile(String pathName){
        boolean b = false;
        try {

            File file = new File(pathName);
            // The result reflects whether the path existed, not the return value of delete().
            if (file.exists()){
               file.delete();
                b = true;
            } else {
                b = false;
            }
        } catch (Exception e) {
            	e.printStackTrace();
        }

        return b;
    }

    public static void cleanFolder(File folder){
       try {
            // Empties the folder but keeps the folder itself. If listFiles returns null, the loop
            // throws a NullPointerException, which the catch prints.
            File[] files =  folder.listFiles();
            for(File f : files) {
                if(f.isDirectory()) {
                    // Subfolders are emptied first because File.delete removes only empty
                    // directories.
                    cleanFolder(f);
                }
                f.delete();
            }
        } catch (Exception e) {
            	e.printStackTrace();
        }
    }

    // Deletes the folder with all files and subdirectories under it.
    // Returns true if all deletions were successful.
    public static boolean deleteFolder(File folder) {
        if (folder == null)
            return false;
            
        try {
            // A missing folder counts as already deleted, while a regular file gives false.
            if (!folder.exists())
                return true;
            if (!folder.isDirectory())
                return false;
            // Depth-first: the first entry that cannot be removed stops the walk and returns
            // false, leaving earlier deletions in place.
            String[] list = folder.list();
            if (list != null) {
                for (int i = 0; i < list.length; i++) {
                    File entry = new File(folder, list[i]);
                    if (entry.isDirectory())
                    {
                        if (!deleteFolder(entry))
                            return false;
                    }
                    else
                    {
                        if (!entry.delete())
                            return false;
                    }
                }
            }
        } catch (Exception e) {
            	e.printStackTrace();
        }
        // Reached after a full walk, after a null listing, or after a caught exception, so the
        // final result is whatever deleting the folder itself returns.
        return folder.delete();
    }

    public static boolean renameFile(String fromPath, String toPath){
        File m = new File(fromPath);
        File n = new File(toPath);
        // The target is cleared because File.renameTo may fail on some platforms when the target
        // exists; it is removed even if the rename then fails.
        if(n.exists())
           n.delete();

       return m.renameTo(n);
    }

    public static boolean checkPdfValid(String pdfPath){
        boolean b = false;
        try {
            FileInputStream is = new FileInputStream(pdfPath);
            // Reads the first line with the platform default charset; an empty file yields a null
            // line, and the resulting NullPointerException is caught, so false is returned.
            BufferedReader r = new BufferedReader(new InputStreamReader(is));
            String firstLine = r.readLine();
            r.close();
            is.close();

            System.out.println("pdf.first line: " + firstLine);

            // Valid only means that "PDF" appears anywhere in the first line.
            if(firstLine.contains("PDF"))
               b = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return b;
    }

    public static boolean writeFile(String value,File file)
    {
        boolean b = false;
        try{
            // Opens in append mode with the platform default charset, so each call adds value
            // followed by CRLF to the end of the file.
            FileWriter writer = new FileWriter(file,true);

          writer.write(value.toCharArray());
          writer.write("\r\n");
          writer.flush();
          writer.close();
          b = true;
        } catch(IOException e){
            e.printStackTrace();
        }
        return b;
    }

    public static boolean writeFile(String content, String toFilePath){
        boolean b = false;
        FileOutputStream fos = null;
        try {
            File file = new File(toFilePath);
            // The file is recreated empty, so the append flag used below still produces a full
            // overwrite.
            if (file.exists())
                file.delete();
            file.createNewFile();

            fos = new FileOutputStream(file,true);
            // Encodes with defaultCharset, while writeFile(String, File) uses the platform
            // default.
            fos.write(content.getBytes(defaultCharset));
            fos.flush();

            fos.close();
            b = true;
        } catch (IOException ioe){
            ioe.printStackTrace();
        } finally {
            close(fos);
        }

        return b;
    }

    public static  boolean writeFile(InputStream inputStream, String toFilePath){
        boolean b = false;
        FileOutputStream fos = null;
        BufferedOutputStream bos = null;
        try {
            // The caller's inputStream is read to its end and then closed in finally, so the
            // caller must not reuse it.
            BufferedInputStream bis = new BufferedInputStream(inputStream);

            File file = new File(toFilePath);
            fos = new FileOutputStream(file);
            bos = new BufferedOutputStream(fos);

            byte[] buf = new byte[bufferSize];
            int i = 0;

            while ((i = bis.read(buf)) != -1) {
                bos.write(buf, 0, i);
            }
            b = true;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
        	close(inputStream);
        	// bos is closed before fos so its buffered bytes are flushed into fos first; the
        	// reverse order would lose the last chunk.
        	close(bos);
        	close(fos);
        }

        return b;
    }

    public static  boolean writeFile(InputStream inputStream, String toFilePath, boolean overwrite){
        boolean b = false;
        FileOutputStream fos = null;
        BufferedOutputStream bos = null;
        try {
            BufferedInputStream bis = new BufferedInputStream(inputStream);

            File file = new File(toFilePath);
            if (file.exists()){
            	if(overwrite){
            		file.delete();
            	}else{
            		// Returning here still runs the finally, so the caller's inputStream is closed
            		// even when nothing is written.
            		return false;
            	}
            }
            fos = new FileOutputStream(file);
            bos = new BufferedOutputStream(fos);

            byte[] buf = new byte[bufferSize];
            int i = 0;

            while ((i = bis.read(buf)) != -1) {
                bos.write(buf, 0, i);
            }
            b = true;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
        	close(inputStream);
        	close(bos);
        	close(fos);
        }

        return b;
    }

    public static boolean writeFile(byte[] bytes, String toFilePath){
        boolean b = false;
        FileOutputStream fos = null;
        try {
            File file = new File(toFilePath);
            if (file.exists())
                file.delete();
            // Only IOException is caught, so a null bytes array throws a NullPointerException that
            // reaches the caller after finally runs.
            file.createNewFile();

            fos = new FileOutputStream(file);
            fos.write(bytes);
            fos.flush();

            fos.close();
            b = true;
        } catch (IOException ioe){
            ioe.printStackTrace();
        } finally {
            close(fos);
        }

        return b;
    }

    public static void writeImage(InputStream is, String localPath){
        ByteArrayOutputStream baos = null;
        FileOutputStream fos = null;
        try {
            BufferedInputStream bisImg = new BufferedInputStream(is);

            File file = new File(localPath);
            byte[] buf = new byte[512];
            int i;

            // The whole input is buffered in memory before the file is opened, so the existing
            // file is truncated only after reading succeeds; its current length (0 if missing)
            // merely sizes the buffer.
            baos = new ByteArrayOutputStream((int) file.length());
            while ((i = bisImg.read(buf)) != -1) {
                baos.write(buf, 0, i);
            }

            fos = new FileOutputStream(file);
            fos.write(baos.toByteArray());

        } catch (Exception e){
            e.printStackTrace();
        } finally {
        	close(is);
        	close(baos);
        	close(fos);
        }
     }

    public static String getString(InputStream is){
        int i = -1;
        BufferedInputStream bis = new BufferedInputStream(is);
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        try {
            i = bis.read();
            while (i != -1) {
                baos.write(i);
                i = bis.read();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        // Decodes with the platform default charset; the input stream is not closed here.
        return baos.toString();
    }

    public static String getString(InputStream is, String charSet){
        StringBuilder  builder = new StringBuilder();
        BufferedReader br= null;
        try {
            // An unknown charset name makes Charset.forName throw; the exception is caught and an
            // empty string is returned.
            br = new BufferedReader(new InputStreamReader(is,Charset.forName(charSet)));

            String line = null;
            while((line = br.readLine()) != null)
            {
                // Every line, including the last one, gets "\n", so "a\r\nb" becomes "a\nb\n".
                builder.append(line + "\n");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return builder.toString();
    }

    public static String getString(String filePath){
		return getString(filePath, defaultCharset);
	    }

    public static String getString(String filePath, String charSet){
        StringBuilder  builder = new StringBuilder();
        BufferedReader br= null;
        FileInputStream fis = null;
        try {
            fis = new FileInputStream(filePath);
            br = new BufferedReader(new InputStreamReader(fis,charSet));

            String line = null;
            while((line = br.readLine()) != null)
            {
                // Lines are joined with no separator, so "a\nb" is returned as "ab". An unknown
                // charSet raises UnsupportedEncodingException, which is caught, and the text read
                // so far is returned.
                builder.append(line);
            }
            br.close();
        } catch (IOException ioe) {
            ioe.printStackTrace();
        }  finally {
        	close(fis);
        }
        return  builder.toString();
    }

    public static String getStringByReader(InputStream pIn, String pCharSet){
        char[] buf = new char[1024];
        int n = 0;
        StringBuilder  builder = new StringBuilder();
        Reader r;
        try {
            // A null charset means the platform default.
            if(pCharSet == null)
                r = new InputStreamReader(pIn);
            else
                r = new InputStreamReader(pIn,pCharSet);
            while(n >= 0){
                n = r.read(buf,0,1024);
                // The loop runs until read returns -1. A zero count appends nothing, and the input
                // stream is left open.
                if(n > 0){
                    builder.append(buf,0,n);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return  builder.toString();
    }

    public static InputStream getInputStreamFromFile(String filePath){
        FileInputStream fis = null;
        try {
            // Returns null when the file cannot be opened, and callers such as zipFile receive
            // that null.
            fis = new FileInputStream(filePath);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        return fis;
    }

    public static InputStream getInputStream(String str, String charSet){
        ByteArrayInputStream bais = null;
        try {
            // A null charSet uses the platform default, and an unknown name returns null.
            if (charSet != null)
                bais = new ByteArrayInputStream(str.getBytes(charSet));
            else
                bais = new ByteArrayInputStream(str.getBytes());
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return bais;
    }
    public static byte[] getByteArray(InputStream fis){
        ByteArrayOutputStream  baos = new ByteArrayOutputStream();
        int bufSize = 16384;
        byte[] buf = new byte[bufSize];
        int numBytes;

        try {
            // Reads to end of stream without closing it; if reading fails, the bytes read so far
            // are returned.
            while((numBytes = fis.read(buf,0,bufSize)) != -1){
                baos.write(buf,0,numBytes);
            }
            baos.flush();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return baos.toByteArray();
    }
    
    public  static InputStream getByteArrayInputStream(String str){
        ByteArrayInputStream bais = null;
        try {
            bais = new ByteArrayInputStream(str.getBytes(defaultCharset));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return bais;
    }
    public static boolean zipFile(String fromFilePath, String toFilePath)
    {
        boolean b = false;
        BufferedOutputStream bout = null;
        FileOutputStream fout = null;

        // A missing source gives a null stream here; reading it later fails inside the try, so
        // false is returned after an empty target has been created.
        BufferedInputStream bis = new BufferedInputStream(getInputStreamFromFile(fromFilePath));

        File file = new File(toFilePath);
        if (file.exists())
            file.delete();

        try {
           file.createNewFile();

           fout = new FileOutputStream(file);
           // Produces a single gzip stream, not a zip archive, so unzipFile reads it back.
           bout = new BufferedOutputStream(new GZIPOutputStream(fout));
           byte[] buf = new byte[bufferSize];
           int i = 0;

           while ((i = bis.read(buf)) != -1) {
               bout.write(buf, 0, i);
           }
           // Closing bout before fout finishes the gzip stream and writes its trailer; without
           // that step the output would be truncated.
           bout.close();
           fout.flush();
           fout.close();
           b = true;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
        	close(bis);
        	close(bout);
        	close(fout);
        }

        return b;
    }

    /**
     * Decompresses a gzip file into the target path.
     * @param fromFilePath
     * @param toFilePath
     */
    public static void unzipFile(String fromFilePath, String toFilePath)
    {
        InputStream is = null;
        FileOutputStream fos = null;
        try {
            is = new FileInputStream(new File(fromFilePath));
            GZIPInputStream gis = new GZIPInputStream(is);
            byte [] buf = new byte[8192];
            int len = 0;

            fos = new FileOutputStream(toFilePath);
            while((len = gis.read(buf,0,8192)) != -1)
            {
                fos.write(buf, 0, len);
            }
            fos.close();
            gis.close();
        }catch (Exception e){
            e.printStackTrace();
            // Rethrows the original checked exception unchanged; the throw keyword only tells the
            // compiler the method ends here, and finally still closes both streams.
            throw FileHelper.<RuntimeException>sneakyThrow(e);
        } finally {
        	close(is);
        	close(fos);
        }
    }
    
    public static void encryptFile(String fromFilePath, String toFilePath) {
        try {
        	FileInputStream fis = new FileInputStream(new File(fromFilePath));		
       	    // Reads the whole source into memory, and writeFile(byte[], String) then replaces the
       	    // target; only FileNotFoundException is caught here.
       	    byte[] bytes = AesCbcHelper.encrypt(FileHelper.getByteArray(fis));
        	FileHelper.writeFile( bytes,toFilePath);
        	FileHelper.close(fis);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } 
    }
	
	public static void decryptFile(String fromFilePath, String toFilePath) {
        try {
        	FileInputStream fis = new FileInputStream(new File(fromFilePath));		
        	// Mirrors encryptFile, passing the bytes through AesCbcHelper.decrypt instead.
        	byte[] bytes = AesCbcHelper.decrypt(FileHelper.getByteArray(fis));
        	FileHelper.writeFile(bytes,toFilePath);
        	FileHelper.close(fis);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } 
	}

    public static  String getFileNameNoExtension(String filename) {
        String fileNameWithOutExt = "";
        if (filename != null) {
            // Removes only the final dot and the non-dot characters after it: "report.tar.gz"
            // gives "report.tar", ".bashrc" gives "", and "name." stays unchanged because [^.]+
            // needs at least one character.
            fileNameWithOutExt = filename.replaceFirst("[.][^.]+$", "");
        }
        return fileNameWithOutExt;
    }

    public static  File[] searchFiles(String path, final String keyword ){
        File dir = new File(path);

        File[] matchingFiles = new File[0];
        try {	
            // Plain substring match on names, so an empty keyword matches every entry. A path that
            // is not a readable directory makes listFiles return null, and that null is returned;
            // the empty array survives only if listFiles throws.
            matchingFiles = dir.listFiles(new FilenameFilter() {
            public boolean accept(File dir, String name) {
               return name.contains(keyword);
            }
            });
        } catch (Exception e) {
            	System.err.println(e.getMessage());
        }
        return matchingFiles;
    }

    public static int countFiles(String path, final String keyword ){
        File dir = new File(path);

        File[] matchingFiles;
        int fileCount = 0;
        try {	
             // If listFiles returns null, reading length throws, and the caught exception leaves
             // the count at 0.
             matchingFiles = dir.listFiles(new FileFilter(){
             public boolean accept(File file){
              // folders are counted as well
              return file.getName().contains(keyword);
             }
          });
          fileCount =  matchingFiles.length;
        } catch (Exception e) {
            	System.err.println(e.getMessage());
        }

        return fileCount;
    }

    public static long getFileSize(String path){
        File file = new File(path);
        // Returns 0 for a missing file.
        return file.length();
    }

    /**
     * Every close overload has this same body, so whichever one the compiler picks for a static
     * type, null is skipped and close errors are only printed.
     */
    public static void close(OutputStream stream){
        if (stream != null)
        {
            try {
            	stream.close();
            } catch (IOException e) {
            	e.printStackTrace();
            }
        } 
    }    
    public static void close(BufferedOutputStream stream){
        if (stream != null)
        {
            try {
            	stream.close();
            } catch (IOException e) {
            	e.printStackTrace();
            }
        } 
    }
    public static void close(BufferedInputStream stream){
        if (stream != null)
        {
            try {
            	stream.close();
            } catch (IOException e) {
            	e.printStackTrace();
            }
        } 
    }   
    public static void close(FileOutputStream stream){
        if (stream != null)
        {
            try {
            	stream.close();
            } catch (IOException e) {
            	e.printStackTrace();
            }
        } 
    }
    public static void close(ByteArrayOutputStream stream){
        if (stream != null)
        {
            try {
            	stream.close();
            } catch (IOException e) {
            	e.printStackTrace();
            }
        } 
    }
    public static void close(InputStream stream){
        if (stream != null)
        {
            try {
            	stream.close();
            } catch (IOException e) {
            	e.printStackTrace();
            }
        } 
    } 
    public static void close(FileInputStream stream){
        if (stream != null)
        {
            try {
            	stream.close();
            } catch (IOException e) {
            	e.printStackTrace();
            }
        } 
    }

    // rethrows a checked exception without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is unchecked and erased, so the original Throwable is thrown at runtime.
        // Callers infer T as RuntimeException, so no throws clause is required. The return type is
        // never produced; it only lets callers write throw sneakyThrow(e).
        throw (T) thrown;
    }
}
