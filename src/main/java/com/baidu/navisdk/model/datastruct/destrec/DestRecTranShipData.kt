/*
 * Converts a protobuf TranshipInfo into two map-drawing payloads: a line layer joining the
 * transfer's origin and end points, and a bubble layer whose text labels sit at their midpoint. A
 * missing origin or end falls back to a default Point. If either point is invalid, parse still
 * returns an object, but both payloads stay null. The constructor is private, so instances come
 * only from parse.
 */
package com.baidu.navisdk.model.datastruct.destrec

import com.baidu.entity.pb.TranshipInfo
import com.baidu.navisdk.model.datastruct.MapData
import com.baidu.nplatform.comapi.basestruct.Point

/**
 * 目的地推荐-换乘数据
 */
class DestRecTranShipData private constructor() {
    //换乘线批文件数据
    var lineMapData: MapData? = null
        private set
    //上层气泡批文件数据
    var bubbleMapData: MapData? = null
        private set

    fun setRouteMd5(md5: String?) {
    }

    override fun toString(): String {
        return "DestRecTranShipData(tranShipLineMapGData=$lineMapData, tranShipBubbleMapGData=$bubbleMapData)"
    }

    companion object TranShipParser {
        fun parse(transhipInfo: TranshipInfo?): DestRecTranShipData? {
            transhipInfo ?: return null

            return DestRecTranShipData().apply {
                setRouteMd5(transhipInfo.destRouteMd5?.toStringUtf8())

                val start = transhipInfo.oriPt?.run {
                    Point(x, y)
                } ?: Point()

                val end = transhipInfo.endPt?.run {
                    Point(x, y)
                } ?: Point()

                // For example, start (100, 200) and end (300, 400) give center (200, 300); it is
                // computed before the validity check but used only by the bubble layer.
                val center = Point((start.x + end.x) / 2.0, (start.y + end.y) / 2.0)

                //保护，起终点不能为无效点
                if (start.isInvalid || end.isInvalid) {
                    return@apply
                }

                //线图层
                lineMapData = MapData().apply {
                    setGDataVersion(transhipInfo.linePatternid)
                    addPoint(start)
                    addPoint(end)
                }
                //气泡图层
                bubbleMapData = MapData().apply {
                    setGDataVersion(transhipInfo.biblePatternid)

                    //气泡文本
                    val count = transhipInfo.bibleTextCount
                    if (count > 0) {
                        Array(count){
                            // A missing text entry becomes an empty string, so the array holds no
                            // nulls.
                            transhipInfo.getBibleText(it)?.toStringUtf8()?:""
                        }.let {
                            setTexts(it.copyOf(count))
                        }
                        // The anchor point is added only when there is at least one text; with
                        // none, the bubble layer keeps its pattern id but has no point.
                        addPoint(center)
                    }
                }
            }
        }
    }
}
