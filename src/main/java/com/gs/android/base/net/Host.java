/*
 * Questionnaire base address; QuestionnaireActivity's URL starts with it.
 */
package com.gs.android.base.net;

public class Host {
    // 问卷地址, 可由设置改为其他地址
    public static String defaultQuestionnaireHost = "https://questionnaire-sample.example";
}
