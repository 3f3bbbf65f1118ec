package com.hello.mj.data.model;

/**
 * Answer of the like (match) call: whether both users liked each other.
 */
public class MatchInfo extends BaseModel {

    /**
     * "1" when the like made a match.
     */
    private String isMatcher;

    /**
     * The other user of the match.
     */
    private UserBase matcherUser;

    /**
     * Greeting message the match produced, shown as a chat popup.
     */
    private NettyMessage message;

    public String getIsMatcher() {
        return isMatcher;
    }

    public void setIsMatcher(String isMatcher) {
        this.isMatcher = isMatcher;
    }

    public UserBase getMatcherUser() {
        return matcherUser;
    }

    public void setMatcherUser(UserBase matcherUser) {
        this.matcherUser = matcherUser;
    }

    public NettyMessage getMessage() {
        return message;
    }

    public void setMessage(NettyMessage message) {
        this.message = message;
    }
}
