package com.hello.mj.data.model;

import java.util.List;

/**
 * A question message with its answers.
 */
public class QaMessage {

    /**
     * Question text, or the URL of a voice question (.mp3).
     */
    private String questionContent;

    private List<QaAnswer> answers;

    public String getQuestionContent() {
        return questionContent;
    }

    public void setQuestionContent(String questionContent) {
        this.questionContent = questionContent;
    }

    public List<QaAnswer> getAnswers() {
        return answers;
    }

    public void setAnswers(List<QaAnswer> answers) {
        this.answers = answers;
    }
}
