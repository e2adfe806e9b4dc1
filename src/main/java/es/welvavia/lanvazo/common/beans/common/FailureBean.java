package es.welvavia.lanvazo.common.beans.common;

/**
 * One error of a failed request: a code and a readable message.
 */
public class FailureBean {

    private String code;
    private String message;

    public FailureBean(String code, String message) {
        this.code = code;
        this.message = message;
    }
}
