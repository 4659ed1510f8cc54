/*
 * Holds an id and three text values set by the constructor, readable through public fields or
 * getters.
 */
package suport.spl.com.tabordering.fragment;

public class ObjectChile {
    public String getTxt1() {
        return txt1;
    }

    public  String getTxt2() {
        return txt2;
    }

    public  String getTxt3() {
        return txt3;
    }

    /**
     * Public and non-final, so callers can also change them directly.
     */
    public int id;
    public String txt1,txt2,txt3;

    public int getId() {
        return id;
    }

    public ObjectChile(int id, String txt1, String txt2, String txt3) {
        this.id = id;
        this.txt1 = txt1;
        this.txt2 = txt2;
        this.txt3 = txt3;
    }
}
