/*
 * Holds a pool's id, name, combo code, selection quantity and enable flag, with empty or zero
 * defaults.
 */
package suport.spl.com.tabordering.model;

public class Pool {
    public String poolId,poolName,comboCode,dateTiem;
    public double selectQty;
    public int isEnable;
    public Pool() {
        poolId = "";
        poolName ="";
        comboCode = "";
        this.selectQty = 0;
        dateTiem = "";
        this.isEnable  = 0;
    }
}
