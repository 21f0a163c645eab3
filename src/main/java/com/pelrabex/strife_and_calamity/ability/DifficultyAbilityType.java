/*
 * Five stateless category markers that differ only by identity, so any comparison of them is by
 * reference.
 */
package com.pelrabex.strife_and_calamity.ability;

public class DifficultyAbilityType {
    public static final DifficultyAbilityType HIDE = new DifficultyAbilityType();
    
    public static final DifficultyAbilityType SEARCH = new DifficultyAbilityType();
    
    public static final DifficultyAbilityType AMPLIFY = new DifficultyAbilityType();
    
    public static final DifficultyAbilityType SPECIAL = new DifficultyAbilityType();
    
    public static final DifficultyAbilityType INTERFERENCE = new DifficultyAbilityType();
}
