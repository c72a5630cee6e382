/*
 * A plain mutable holder of five String values. Each getter and setter reads or replaces its field
 * directly, with no checks or conversion. Every field is null until its setter is called.
 */
package com.ui.bean;

public class EvaluationBean {
    private String tv_geval_frommembername;
    private String tv_geval_addtime_date;
    private String tv_geval_content;
    private String tv_geval_explain;
    /**
     * Kept as a String rather than a number, so any code that reads it must parse it and handle
     * non-numeric or null text itself.
     */
    private String geval_scores;

    public String getTv_geval_frommembername() {
        return tv_geval_frommembername;
    }

    public void setTv_geval_frommembername(String tv_geval_frommembername) {
        this.tv_geval_frommembername = tv_geval_frommembername;
    }

    public String getTv_geval_addtime_date() {
        return tv_geval_addtime_date;
    }

    public void setTv_geval_addtime_date(String tv_geval_addtime_date) {
        this.tv_geval_addtime_date = tv_geval_addtime_date;
    }

    public String getTv_geval_content() {
        return tv_geval_content;
    }

    public void setTv_geval_content(String tv_geval_content) {
        this.tv_geval_content = tv_geval_content;
    }

    public String getTv_geval_explain() {
        return tv_geval_explain;
    }

    public void setTv_geval_explain(String tv_geval_explain) {
        this.tv_geval_explain = tv_geval_explain;
    }

    public String getGeval_scores() {
        return geval_scores;
    }

    public void setGeval_scores(String geval_scores) {
        this.geval_scores = geval_scores;
    }


}
