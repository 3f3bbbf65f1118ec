package com.hello.mj.data.model;

import java.util.List;

/**
 * Answer of the user search and recommendation calls: one page of users.
 */
public class SearchUserList extends BaseModel {

    /**
     * The users of this page.
     */
    private List<SearchUser> searchUserList;

    public List<SearchUser> getSearchUserList() {
        return searchUserList;
    }

    public void setSearchUserList(List<SearchUser> searchUserList) {
        this.searchUserList = searchUserList;
    }
}
