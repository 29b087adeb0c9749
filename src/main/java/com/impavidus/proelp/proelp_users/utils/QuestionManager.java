/*
 * Process-wide singleton, created on first use under the class lock, that keeps one question
 * reference. getQuestions returns the DataCache.questions list itself, not a copy, so adding or
 * clearing through it changes the cache.
 */
package main.java.com.impavidus.proelp.proelp_users.utils;

import java.util.List;

import main.java.com.impavidus.proelp.proelp_users.content.DataCache;
import main.java.com.impavidus.proelp.proelp_users.model.question.QuestionModel;

/**
 * Holds the question being composed (conversation position -1) beside the cached questions.
 */
public class QuestionManager {

    private static QuestionManager instance;

    /**
     * Null until setCurrentQuestion is called; nothing in this class clears it.
     */
    private QuestionModel currentQuestion;

    /**
     * Synchronized so two threads calling at once cannot each build an instance.
     */
    public static synchronized QuestionManager getInstance() {
        if (instance == null) {
            instance = new QuestionManager();
        }
        return instance;
    }

    public QuestionModel getCurrentQuestion() {
        return currentQuestion;
    }

    public void setCurrentQuestion(QuestionModel currentQuestion) {
        this.currentQuestion = currentQuestion;
    }

    public List<QuestionModel> getQuestions() {
        return DataCache.questions;
    }
}
