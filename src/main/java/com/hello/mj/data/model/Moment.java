/*
 * Describes one posted moment: author ids and profile, text, images or video, location,
 * visibility, counters for views, comments, flowers and praises, plus per-viewer state such as
 * hasPraised, isFriend and isFollow. Values reach it either through the fifteen-argument
 * constructor, which fills the core post fields, or through setters after the no-argument
 * constructor. The praise and comment lists and their counters are separate fields that nothing
 * here keeps in step. It is Serializable with a fixed serialVersionUID, and serializing it also
 * walks the nested objects and lists, so each object placed in them must be serializable too.
 */
package com.hello.mj.data.model;

import androidx.room.Room;

import java.io.Serializable;
import java.util.List;

public class Moment implements Serializable
{
    /**
     * Fixed so that class changes which keep the fields compatible do not change the stream
     * identifier; changing this number makes previously serialized moments unreadable.
     */
    private static final long serialVersionUID = 19853562345581733L;

    /**
     * 上次查询到的时间戳
     */
    private String currentTimestamp;

    /**
     * 当前用户是否已经点赞
     */
    private boolean hasPraised;

    /**
     * 是否是好友
     */
    private int isFriend;

    /**
     * 是否关注
     */
    private int isFollow;

    /**
     * 邀请通道
     */
    private Room room;

    /**
     * 邀请通道口令
     */
    private String theme;

    /**
     *  动态ID
     */
    private long id;

    /**
     * 用户ID
     */
    private long userId;

    /**
     * 用户所在国家
     */
    private String country;

    /**
     * 用户语言
     */
    private String language;

    /**
     *  动态点赞总数
     */
    private int praiseNumber;

    /**
     *  动态类型
     */
    private int type;

    /**
     *  地理位置坐标
     */
    private String location;

    /**
     *  可见性
     *  0:自己可见
     */
    private int whocanview;

    /** 动态内容 */
    private String content;

    /**
     * 被浏览次数
     */
    private int viewnumber;

    /**
     * 评论次数
     */
    private int commentnumber;

    /**
     * 收到的花朵数量
     */
    private int flowernumber;

    /**
     *  发布的渠道
     */
    private int fromChannel;

    /**
     * 用户昵称
     */
    private String nickname;

    /**
     * 用户基本资料
     */
    private UserBase userBase;

    /**
     * 发布时间
     */
    private String addtime;


    /**
     * 点击该动态获取到的用户对该动态的点赞列表
     */
    private List<TMomentPraise> praiseList;

    /**
     * 点击该动态获取到的用户对该动态的评论列表
     */
    private List<TComment> commentList;

    /**
     * 动态ID
     */
    public long getId()
    {
        return this.id;
    }

    /**
     * 是否已经关注
     */
    public int getIsFollow()
    {
        return isFollow;
    }

    public void setIsFollow(int isFollow)
    {
        this.isFollow = isFollow;
    }

    public int getIsFriend() {
        return isFriend;
    }

    public void setIsFriend(int isFriend) {
        this.isFriend = isFriend;
    }

    /**
     * Nothing in this class creates the room value, so it is null unless setRoom was called; the
     * full constructor leaves it unset.
     */
    public Room getRoom() {
        return room;
    }

    public void setRoom(Room room) {
        this.room = room;
    }

    /**
     * 获取动态点赞总数
     */
    public int getPraiseNumber()
    {
        return this.praiseNumber;
    }

    /**
     * 设置动态点赞总数
     */
    public void setPraiseNumber(int praiseNumber)
    {
        // Stores the count as given; it is not derived from praiseList, so the count and the list
        // can disagree unless callers update both.
        this.praiseNumber = praiseNumber;
    }

    public String getTheme() {
        return theme;
    }

    public void setTheme(String theme) {
        this.theme = theme;
    }

    /**
     * 动态ID赋值
     */
    public void setId(long id)
    {
        this.id = id;
    }

    public long getUserId()
    {
        return this.userId;
    }

    public void setUserId(long userId)
    {
        this.userId = userId;
    }

    public int getType()
    {
        return this.type;
    }

    public void setType(int type)
    {
        this.type = type;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    /**
     * Stored as an int with no check; the full constructor and setWhocanview accept any value.
     */
    public int getWhocanview() {
        return whocanview;
    }

    public void setWhocanview(int whocanview) {
        this.whocanview = whocanview;
    }

    public int getViewnumber() {
        return viewnumber;
    }

    public void setViewnumber(int viewnumber) {
        this.viewnumber = viewnumber;
    }

    public int getCommentnumber() {
        return commentnumber;
    }

    /**
     * Same as praiseNumber: commentnumber is independent of commentList's size.
     */
    public void setCommentnumber(int commentnumber) {
        this.commentnumber = commentnumber;
    }

    public int getFlowernumber() {
        return flowernumber;
    }

    public void setFlowernumber(int flowernumber) {
        this.flowernumber = flowernumber;
    }

    public int getFromChannel() {
        return fromChannel;
    }

    public void setFromChannel(int fromChannel) {
        this.fromChannel = fromChannel;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public UserBase getUserBase() {
        return userBase;
    }

    public void setUserBase(UserBase userBase) {
        this.userBase = userBase;
    }

    public String getAddtime() {
        return addtime;
    }

    public void setAddtime(String addtime) {
        this.addtime = addtime;
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public String getLanguage() {
        return language;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    /**
     * 判断当前用户是否已经点赞
     */
    public boolean isHasPraised()
    {
        // Reads the same field as getHasPraised below; both exist, and only setHasPraised writes
        // it.
        return hasPraised;
    }

    /**
     * 点击该动态获取到的用户对该动态的点赞列表
     */
    public List<TMomentPraise> getPraiseList()
    {
        // Returns the stored list itself, which is null until setPraiseList runs because neither
        // constructor fills it.
        return praiseList;
    }

    public void setPraiseList(List<TMomentPraise> praiseList)
    {
        this.praiseList = praiseList;
    }

    /**
     * 点击该动态获取到的用户对该动态的评论列表
     */
    public List<TComment> getCommentList()
    {
        return commentList;
    }

    public void setCommentList(List<TComment> commentList)
    {
        this.commentList = commentList;
    }

    /**
     * Fills only the fifteen core fields; hasPraised stays false, isFriend, isFollow and
     * praiseNumber stay 0, and currentTimestamp, theme, room, video, momentImageList and both
     * lists stay null.
     */
    public Moment(long id, long userId, int type, String location, String content, int whocanview, int viewnumber, int commentnumber,
                  int flowernumber, int fromChannel, String nickname, UserBase userBase, String addtime, String country, String language){
        // Explicit call to Object's constructor, the same as the implicit one.
        super();
        this.id = id;
        this.userId = userId;
        this.type = type;
        this.location = location;
        this.content = content;
        this.whocanview = whocanview;
        this.viewnumber = viewnumber;
        this.commentnumber = commentnumber;
        this.flowernumber = flowernumber;
        this.fromChannel = fromChannel;
        this.nickname = nickname;
        this.userBase = userBase;
        this.addtime = addtime;
        this.country = country;
        this.language = language;
    }

    /**
     * Needed because declaring the full constructor removes Java's implicit default one; without
     * it new Moment() would not compile.
     */
    public Moment() {
    }

    @Override
    public String toString() {
        // Prints every field, string fields wrapped in single quotes, so a null location shows as
        // location='null' while a null userBase shows as userBase=null; nested objects and lists
        // print through their own toString, which can make the text long.
        return "Moment{" +
                "id=" + id +
                ", userId=" + userId +
                ", type=" + type +
                ", location='" + location + '\'' +
                ", content='" + content + '\'' +
                ", whocanview=" + whocanview +
                ", viewnumber=" + viewnumber +
                ", commentnumber=" + commentnumber +
                ", flowernumber=" + flowernumber +
                ", fromChannel=" + fromChannel +
                ", nickname='" + nickname + '\'' +
                ", userBase=" + userBase +
                ", addtime='" + addtime + '\'' +
                ", country='" + country + '\'' +
                ", language='" + language + '\'' +
                ", video=" + video +
                ", momentImageList=" + momentImageList +
                ", currentTimestamp='" + currentTimestamp + '\'' +
                ", hasPraised=" + hasPraised +
                ", isFriend=" + isFriend +
                ", theme='" + theme + '\'' +
                ", room=" + room +
                ", praiseNumber=" + praiseNumber +
                ", isFollow=" + isFollow +
                ", praiseList=" + praiseList +
                ", commentList=" + commentList +
                '}';
    }

    /**
     * 视频
     */
    private Video video;

    public Video getVideo()
    {
        return this.video;
    }

    public void setVideo(Video video)
    {
        this.video = video;
    }

    /**
     * Declared after toString but still included in it, since field position in the class does not
     * matter.
     */
    private List<Image> momentImageList;

    public List<Image> getMomentImageList()
    {
        return this.momentImageList;
    }

    public void setMomentImageList(List<Image> momentImageList)
    {
        this.momentImageList = momentImageList;
    }

    public String getContent()
    {
        return this.content;
    }

    public void setContent(String content)
    {
        this.content = content;
    }


    /**
     * currentTimestamp is kept as a string and passed through unchanged.
     */
    public String getCurrentTimestamp() {
        return currentTimestamp;
    }

    public void setCurrentTimestamp(String currentTimestamp) {
        this.currentTimestamp = currentTimestamp;
    }

    public boolean getHasPraised() {
        return hasPraised;
    }

    public void setHasPraised(boolean hasPraised) {
        this.hasPraised = hasPraised;
    }

    /**
     * Static accessor exposing the fixed serialVersionUID; it returns the constant and does not
     * depend on any instance.
     */
    public static long getSerialVersionUID() {
        return serialVersionUID;
    }

}
