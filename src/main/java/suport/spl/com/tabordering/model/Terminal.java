/*
 * Holds a terminal's keys, id, name, Firebase token and location id, all defaulting to empty.
 */
package suport.spl.com.tabordering.model;

public class Terminal {
    public String tabKey="";
    public String tabId="";
    public String tabName="";
    public String masterKey="";
    public String firebaseToken ="";
    public String locationId ="";
}
