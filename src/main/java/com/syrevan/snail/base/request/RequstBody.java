/*
 * Declares an empty class with no fields or methods.
 */
package com.syrevan.snail.base.request;

public class RequstBody {
}
