/*
 * Pairs an integer key with an integer orderEdit value, with getters and setters for each; the
 * no-argument constructor leaves both at 0.
 */
package suport.spl.com.tabordering.adpter;

public class KeyAndEdit {
    int key;
    int orderEdit;

    public KeyAndEdit() {

    }

    public KeyAndEdit(int key, int orderEdit) {
        this.key = key;
        this.orderEdit = orderEdit;
    }

    public int getKey() {
        return key;
    }

    public void setKey(int key) {
        this.key = key;
    }

    public int getOrderEdit() {
        return orderEdit;
    }

    public void setOrderEdit(int orderEdit) {
        this.orderEdit = orderEdit;
    }
}
