package com.hello.mj.data.model;

import java.io.Serializable;

/**
 * One comment of a moment. No member is read yet; Serializable because Moment is.
 */
public class TComment implements Serializable {

    private static final long serialVersionUID = 1L;
}
