package com.brabelor.framework.api.common.co;

/**
 * Stand-in for the platform's marker of pojos kept with effective dates.
 */
public interface IEffectivable {
}
