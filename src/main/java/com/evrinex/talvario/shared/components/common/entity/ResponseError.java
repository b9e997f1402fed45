package com.evrinex.talvario.shared.components.common.entity;

/**
 * The error type of the ResponseCallback failures of the repositories. The callers only pass it
 * on or ignore it, and the repositories hand on null.
 */
public class ResponseError {
}
