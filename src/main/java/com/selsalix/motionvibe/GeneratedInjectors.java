package com.selsalix.motionvibe;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Names the injector interfaces that Hilt generates in its first round. Put on SingletonC, it makes
 * Dagger wait for them before it writes the component, so that the subcomponents implement them.
 */
@Retention(RetentionPolicy.SOURCE)
@interface GeneratedInjectors {
  /**
   * SOURCE retention: only the annotation processor reads this, and it is not kept in class files.
   */
  Class<?>[] value();
}
