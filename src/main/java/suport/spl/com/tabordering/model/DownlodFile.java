/*
 * Holds a URL, file name and path; all three start null.
 */
package suport.spl.com.tabordering.model;

public class DownlodFile {
    public String url,file_name,path;
}
