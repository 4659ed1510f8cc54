/*
 * Holds a kotNumber with finished and cancel flags starting at 0; uniqueId defaults to the text
 * "0" while the other strings start empty.
 */
package suport.spl.com.tabordering.model;

public class FinishOrder {
    public  FinishOrder(){
         this.kotNumber ="";
        this.isFinished = 0;
        this.uniqueId ="0";
        this.isCancel =0;
        this.targetId = "";
    }

    public String kotNumber,uniqueId,targetId;
    public int isFinished,isCancel;
}
