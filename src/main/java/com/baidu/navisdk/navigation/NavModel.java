/*
 * Empty base type that bounds the generic NavViewModel.getModel result.
 */
package com.baidu.navisdk.navigation;

public class NavModel {
}
