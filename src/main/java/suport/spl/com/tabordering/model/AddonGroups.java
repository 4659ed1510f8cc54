/*
 * Holds an add-on group's id, name and integer enable flag.
 */
package suport.spl.com.tabordering.model;

public class AddonGroups {
    public String groupId ="",groupName="";
    public int isEnable;
}
