/*
 * Row button callbacks from ParentFrag's order list, each given the row's position.
 */
package suport.spl.com.tabordering.fragment;

public interface PerentBntClick {

  void  onCancel(int position);
    void onEdit(int position);
    void onView(int position);
}
