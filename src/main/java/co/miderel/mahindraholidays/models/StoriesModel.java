/*
 * Maps a stories response with Gson. data is a StoryCard holding a type, a card id, a redirection
 * URL for all conversations, a list of Story entries and a list of Conversation entries; each
 * conversation in turn lists ConversationAnswer entries. @SerializedName fixes each JSON key apart
 * from the Java field name, and @Expose marks the fields that a Gson built to require it will read
 * or write. The nested classes are inner, not static, so code outside this class needs an
 * enclosing StoriesModel instance to create one.
 */
package co.miderel.mahindraholidays.models;

import com.miderel.model.BaseModelCM;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class StoriesModel extends BaseModelCM {
    /**
     * data is read from the "data" key and stays null when that key is absent.
     */
    @SerializedName("data")
    @Expose
    public StoryCard data;

    /**
     * One reply within a conversation; its author, date-time and title are all held as Strings,
     * and the date-time is not parsed here.
     */
    public class ConversationAnswer {

        /**
         * The annotation value must match the server's key letter for letter; changing its
         * spelling would leave the field null on read.
         */
        @SerializedName("answerAutherName")
        @Expose
        private String answerAutherName;
        @SerializedName("answerDateTime")
        @Expose
        private String answerDateTime;
        @SerializedName("answerTitle")
        @Expose
        private String answerTitle;

        public String getAnswerAutherName() {
            return answerAutherName;
        }

        public void setAnswerAutherName(String answerAutherName) {
            this.answerAutherName = answerAutherName;
        }

        public String getAnswerDateTime() {
            return answerDateTime;
        }

        public void setAnswerDateTime(String answerDateTime) {
            this.answerDateTime = answerDateTime;
        }

        public String getAnswerTitle() {
            return answerTitle;
        }

        public void setAnswerTitle(String answerTitle) {
            this.answerTitle = answerTitle;
        }

    }

    /**
     * Top-level payload under "data": a type string, a card id and an all-conversations
     * redirection URL, alongside the two content lists.
     */
    public class StoryCard {

        @SerializedName("type")
        @Expose
        private String type;

        public String getCardId() {
            return cardId;
        }

        public void setCardId(String cardId) {
            this.cardId = cardId;
        }

        /**
         * The JSON key card_id maps to cardId in Java; the getter and setter above use the Java
         * name.
         */
        @SerializedName("card_id")
        @Expose
        private String cardId;


        public String getAllConversationsSSORedirectionURL() {
            return allConversationsSSORedirectionURL;
        }

        public void setAllConversationsSSORedirectionURL(String allConversationsSSORedirectionURL) {
            this.allConversationsSSORedirectionURL = allConversationsSSORedirectionURL;
        }

        @SerializedName("allConversationsSSORedirectionURL")
        @Expose
        private String allConversationsSSORedirectionURL;

        /**
         * stories and conversations start null and stay null when their keys are missing, so
         * callers must check for null before iterating, not only for an empty list.
         */
        @SerializedName("stories")
        @Expose
        private ArrayList<Story> stories = null;
        /**
         * conversations is declared as a List while stories is an ArrayList, so Gson picks its
         * default ArrayList for this field, and setConversations accepts any List.
         */
        @SerializedName("conversations")
        @Expose
        private List<Conversation> conversations = null;

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public ArrayList<Story> getStories() {
            return stories;
        }

        public void setStories(ArrayList<Story> stories) {
            this.stories = stories;
        }

        public List<Conversation> getConversations() {
            return conversations;
        }

        public void setConversations(List<Conversation> conversations) {
            this.conversations = conversations;
        }

    }

    /**
     * One story tile: banner image, resort number, redirection URL, title and redirect type.
     */
    public class Story {
        @SerializedName("storyBannerImage")
        @Expose
        private String storyBannerImage;
        /**
         * storyResort is an Integer, so it is null rather than 0 when the key is missing; unboxing
         * it into an int would then throw NullPointerException.
         */
        @SerializedName("storyResort")
        @Expose
        private Integer storyResort;
        @SerializedName("storySSORedirectionURL")
        @Expose
        private String storySSORedirectionURL;
        @SerializedName("storyTitle")
        @Expose
        private String storyTitle;

        private String redirect_type;

        public String getStoryBannerImage() {
            return storyBannerImage;
        }

        public void setStoryBannerImage(String storyBannerImage) {
            this.storyBannerImage = storyBannerImage;
        }

        public Integer getStoryResort() {
            return storyResort;
        }

        public void setStoryResort(Integer storyResort) {
            this.storyResort = storyResort;
        }

        public String getStorySSORedirectionURL() {
            return storySSORedirectionURL;
        }

        public void setStorySSORedirectionURL(String storySSORedirectionURL) {
            this.storySSORedirectionURL = storySSORedirectionURL;
        }

        public String getStoryTitle() {
            return storyTitle;
        }

        public void setStoryTitle(String storyTitle) {
            this.storyTitle = storyTitle;
        }
        public String getRedirectType() {
            return redirect_type;
        }

    }

    /**
     * One conversation thread: id, author, banner, counts, redirection URL, start date-time,
     * title, its answers and a redirect type.
     */
    public class Conversation {

        public String getRedirectType() {
            return redirect_type;
        }

        private String redirect_type;

        /**
         * id and the two counts are Integers, so each may be null when its key is absent.
         */
        @SerializedName("id")
        @Expose
        private Integer id;
        /**
         * conversationAnswerList holds instances of the ConversationAnswer inner class above and
         * starts null.
         */
        @SerializedName("conversationAnswerList")
        @Expose
        private List<ConversationAnswer> conversationAnswerList = null;
        @SerializedName("conversationAutherName")
        @Expose
        private String conversationAutherName;
        @SerializedName("conversationBannerImage")
        @Expose
        private String conversationBannerImage;
        @SerializedName("conversationCommentsCount")
        @Expose
        private Integer conversationCommentsCount;
        @SerializedName("conversationLikesCount")
        @Expose
        private Integer conversationLikesCount;
        @SerializedName("conversationSSORedirectionURL")
        @Expose
        private String conversationSSORedirectionURL;
        @SerializedName("conversationStartDateTime")
        @Expose
        private String conversationStartDateTime;
        @SerializedName("conversationTitle")
        @Expose
        private String conversationTitle;

        public Integer getId() {
            return id;
        }

        public void setId(Integer id) {
            this.id = id;
        }

        public List<ConversationAnswer> getConversationAnswerList() {
            return conversationAnswerList;
        }

        public void setConversationAnswerList(List<ConversationAnswer> conversationAnswerList) {
            this.conversationAnswerList = conversationAnswerList;
        }

        public String getConversationAutherName() {
            return conversationAutherName;
        }

        public void setConversationAutherName(String conversationAutherName) {
            this.conversationAutherName = conversationAutherName;
        }

        public String getConversationBannerImage() {
            return conversationBannerImage;
        }

        public void setConversationBannerImage(String conversationBannerImage) {
            this.conversationBannerImage = conversationBannerImage;
        }

        public Integer getConversationCommentsCount() {
            return conversationCommentsCount;
        }

        public void setConversationCommentsCount(Integer conversationCommentsCount) {
            this.conversationCommentsCount = conversationCommentsCount;
        }

        public Integer getConversationLikesCount() {
            return conversationLikesCount;
        }

        public void setConversationLikesCount(Integer conversationLikesCount) {
            this.conversationLikesCount = conversationLikesCount;
        }

        public String getConversationSSORedirectionURL() {
            return conversationSSORedirectionURL;
        }

        public void setConversationSSORedirectionURL(String conversationSSORedirectionURL) {
            this.conversationSSORedirectionURL = conversationSSORedirectionURL;
        }

        public String getConversationStartDateTime() {
            return conversationStartDateTime;
        }

        public void setConversationStartDateTime(String conversationStartDateTime) {
            this.conversationStartDateTime = conversationStartDateTime;
        }

        public String getConversationTitle() {
            return conversationTitle;
        }

        public void setConversationTitle(String conversationTitle) {
            this.conversationTitle = conversationTitle;
        }

    }
}
