package com.evneno.shxt.entity;

/** The user's risk evaluation; no score means none on record. */
public class QueryEvaluation {
    private String score;

    public String getScore() {
        return score;
    }
}
