package unnamed;

/**
 * Parameters handed to routed screens. ARouter carries them as a JSON string extra (withObject)
 * and the screens' $$ARouter$$Autowired classes parse them back, so the classes are plain JSON
 * objects with public fields.
 */
public final class MessageParams {

    private MessageParams() {
    }

    /**
     * Opens the chat with one user ("chatParams" extra of ChatActivity).
     */
    public static class ChatParams {
        /**
         * Server user id of the other side; 10000 is the system account.
         */
        public long userId;
        public String account;
        public String nickName;
        public String avatar;
        /**
         * Origin flag carried over from ChatParcelable; 0 when opened from a list.
         */
        public int flag;

        /**
         * The form used by lists and the call screen: id, account, nickname, avatar.
         */
        public ChatParams(long userId, String account, String nickName, String avatar) {
            this.userId = userId;
            this.account = account;
            this.nickName = nickName;
            this.avatar = avatar;
        }

        /**
         * The form used when ChatActivity is started with a ChatParcelable: id, account, avatar,
         * nickname, flag.
         */
        public ChatParams(long userId, String account, String avatar, String nickName, int flag) {
            this(userId, account, nickName, avatar);
            this.flag = flag;
        }

        @Override
        public String toString() {
            return "ChatParams{userId=" + userId + ", account='" + account + "', nickName='" + nickName
                    + "', avatar='" + avatar + "', flag=" + flag + '}';
        }
    }

    /**
     * Plays one short video full screen ("videoParams" extra of ShortPlayActivity).
     */
    public static class ShortVideoParams {
        public String videoUrl;
        public String coverUrl;

        public ShortVideoParams(String videoUrl, String coverUrl) {
            this.videoUrl = videoUrl;
            this.coverUrl = coverUrl;
        }

        @Override
        public String toString() {
            return "ShortVideoParams{videoUrl='" + videoUrl + "', coverUrl='" + coverUrl + "'}";
        }
    }
}
