package com.dalrofen.www.app.model;

/**
 * The user's messages, one page under messagePage.
 */
public class MessagePage {
    private Page<Message> messagePage;

    public Page<Message> getMessagePage() {
        return messagePage;
    }

    public void setMessagePage(Page<Message> messagePage) {
        this.messagePage = messagePage;
    }

    /**
     * Status 1 is unread, 2 read. messagePayload is the text the detail page shows.
     */
    public static class Message {
        private long id;
        private String title;
        private String description;
        private String createTime;
        private int status;
        private String messagePayload;

        public String getCreateTime() {
            return createTime;
        }

        public String getDescription() {
            return description;
        }

        public long getId() {
            return id;
        }

        public String getMessagePayload() {
            return messagePayload;
        }

        public int getStatus() {
            return status;
        }

        public String getTitle() {
            return title;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public void setId(long id) {
            this.id = id;
        }

        public void setMessagePayload(String messagePayload) {
            this.messagePayload = messagePayload;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }
}
