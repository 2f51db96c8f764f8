/*
 * Wraps a single MessagePage.Message, the nested type declared in MessagePage, under the field
 * name messageDetail.
 */
package com.dalrofen.www.app.model;

public class MessageDetail {
    private MessagePage.Message messageDetail;

    public MessagePage.Message getMessageDetail() {
        return messageDetail;
    }

    public void setMessageDetail(MessagePage.Message messageDetail) {
        this.messageDetail = messageDetail;
    }
}
