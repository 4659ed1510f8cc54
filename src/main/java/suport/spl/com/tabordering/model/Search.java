/*
 * Holds one SearchView reference with a getter and setter; the no-argument constructor leaves it
 * null until setSearchView is called.
 */
package suport.spl.com.tabordering.model;

import androidx.appcompat.widget.SearchView;

public class Search {
    SearchView searchView;

    public Search() {
    }

    public Search(SearchView searchView) {
        this.searchView = searchView;
    }

    public SearchView getSearchView() {
        return searchView;
    }

    public void setSearchView(SearchView searchView) {
        this.searchView = searchView;
    }
}
