/*
 * Pairs an answer id with its answer text in a mutable bean; QaMessage holds a list of these, and
 * nothing ties the id to the text.
 */
package com.hello.mj.data.model;

/**
 * One answer of a question message.
 */
public class QaAnswer {

    private String answerId;

    private String answer;

    public String getAnswerId() {
        return answerId;
    }

    public void setAnswerId(String answerId) {
        this.answerId = answerId;
    }

    public String getAnswer() {
        return answer;
    }

    public void setAnswer(String answer) {
        this.answer = answer;
    }
}
