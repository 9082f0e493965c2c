package com.google.inject.internal.cglib.core;

import com.google.inject.internal.asm.$Type;

import java.lang.reflect.Member;
import java.lang.reflect.Modifier;

/**
 * Accepts a member only when it is visible from the source class's package, with protected members
 * allowed only if protectedOk is set.
 */
public class $VisibilityPredicate implements $Predicate {
    private boolean protectedOk;
    private String pkg;

    public $VisibilityPredicate(Class source, boolean protectedOk) {
        this.protectedOk = protectedOk;
        pkg = $TypeUtils.getPackageName($Type.getType(source));
    }

    @Override
    public boolean evaluate(Object arg) {
        // The argument is either a reflected Member or a boxed modifier bitmask.
        int mod = (arg instanceof Member) ? ((Member)arg).getModifiers() : ((Integer)arg).intValue();
        if (Modifier.isPrivate(mod)) {
            return false;
        } else if (Modifier.isPublic(mod)) {
            return true;
        } else if (Modifier.isProtected(mod)) {
            return protectedOk;
        } else {
            // Package-private members pass only when their declaring class is in the same package
            // as the source class; a bare modifier mask names no class, so it does not pass.
            return arg instanceof Member && pkg.equals($TypeUtils.getPackageName($Type.getType(((Member)arg).getDeclaringClass())));
        }
    }
}
