/*
 * Gson decodes the options under "knowledgeEvaluationList", and each EvaluationOption keeps its
 * option text and sort string from the JSON. Each option also carries a selected flag that callers
 * toggle with setSelected and read back with isSelected.
 */
package com.huawei.phoneservice.faq.response;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class EvaluationListResponse {
    @SerializedName("knowledgeEvaluationList")
    private List<EvaluationOption> knowledgeEvaluationList;

    public List<EvaluationOption> getKnowledgeEvaluationList() {
        return knowledgeEvaluationList;
    }


    public static class EvaluationOption {
        @SerializedName("evaluationOption")
        private String evaluationOption;
        @SerializedName("sort")
        private String sort;
        /**
         * Starts false and changes only through setSelected.
         */
        private boolean selected;
        public String getEvaluationOption() {
            return evaluationOption;
        }
        public void setSelected(boolean selected) {
            this.selected = selected;
        }
        public boolean isSelected() {
            return selected;
        }
    }
}
