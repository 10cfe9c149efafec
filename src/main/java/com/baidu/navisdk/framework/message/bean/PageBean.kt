/*
 * A message bean that carries any page object and passes 0 to MessageBean.
 */
package com.baidu.navisdk.framework.message.bean

class PageBean(private val page: Any) : MessageBean(0) {
    fun getPage(): Any {
        return this.page
    }

}
