/*
 * Source-retained annotation whose String constants each hold their own name prefixed with GRAFT_;
 * the annotation is gone after compilation.
 */
package com.ralbetec.jalnoren.graft.constants;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface GraftMode {
    String HQY = "GRAFT_HQY";
    String MATH = "GRAFT_MATH";
    String ABC = "GRAFT_ABC";
    String JIGSAW = "GRAFT_JIGSAW";
    String PRINCESS = "GRAFT_PRINCESS";
}
