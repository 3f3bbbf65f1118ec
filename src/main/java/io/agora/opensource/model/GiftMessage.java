package io.agora.opensource.model;

/**
 * A gift given in the current call, as announced by a gift push; shown by the gift message views.
 */
public class GiftMessage {

    /** Avatar address of the giver. */
    private final String avatar;
    /** User id of the giver. */
    private final Long fromUserId;
    /** Nickname of the giver. */
    private final String nickname;
    /** User id of the receiver. */
    private final Long toUserId;
    /** Nickname of the receiver. */
    private final String toUserNickname;
    /** Id of the gift. */
    private final String giftId;
    /** How many were given. */
    private final int count;

    /**
     * @param avatar         avatar address of the giver
     * @param fromUserId     user id of the giver
     * @param nickname       nickname of the giver
     * @param toUserId       user id of the receiver
     * @param toUserNickname nickname of the receiver
     * @param giftId         id of the gift
     * @param count          how many were given
     */
    public GiftMessage(String avatar, Long fromUserId, String nickname, Long toUserId, String toUserNickname, String giftId, int count) {
        this.avatar = avatar;
        this.fromUserId = fromUserId;
        this.nickname = nickname;
        this.toUserId = toUserId;
        this.toUserNickname = toUserNickname;
        this.giftId = giftId;
        this.count = count;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getNickname() {
        return nickname;
    }

    public String getToUserNickname() {
        return toUserNickname;
    }

    public String getGiftId() {
        return giftId;
    }

    public int getCount() {
        return count;
    }
}
