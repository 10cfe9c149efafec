package com.baidu.navisdk.model.datastruct.destrec

/** A group of elements of a destination recommendation board. */
class DestRecGroup
