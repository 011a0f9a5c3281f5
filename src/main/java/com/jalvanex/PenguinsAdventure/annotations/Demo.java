package com.jalvanex.PenguinsAdventure.annotations;

import java.lang.annotation.Documented;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Annotation indicating the annotated object is ONLY used for Demo.<br>
 * <p><b>Use:</b> used to indicate the annotated variables that are
 * used only for Demo Mode, no real game's logic.</p>
 *
 */
@Retention(RetentionPolicy.SOURCE)
@Documented
public @interface Demo {
}
