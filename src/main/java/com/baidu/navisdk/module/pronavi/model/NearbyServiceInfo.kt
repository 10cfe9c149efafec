/*
 * Builds a nearby service model from a JSON string, with nested oil, charge, location and bubble
 * details each parsed by its own companion parse from a text value of the outer object. The outer
 * parse requires Name and Status and returns null when either is missing or the text is not valid
 * JSON, while blank input yields an empty instance. All other keys are optional and fall back to
 * empty text or 0. Nested parses catch any exception and return whatever fields were set before
 * the failure, so a bad nested value does not make the outer parse fail.
 */
package com.baidu.navisdk.module.pronavi.model

import org.json.JSONObject

class NearbyServiceInfo {
    private var name: String? = null
    private var status: Int = 0
    private var serviceUid: String? = null
    private var bindLinkIndex: Int = 0
    private var inSwid: String? = null
    private var usageRateTitle: String? = null
    private var oidWaitTime: Int = 0
    private var oidWaitTimeTitle: String? = null
    private var neWaitTime: Int = 0
    private var neWaitTimeTitle: String? = null
    private var serviceExtTitle: String? = null
    private var specialTag: String? = null
    private var userType: Int = 0
    var dynamicTitle: String? = null
    /**
     * The 1000 default survives only on instances not filled by parse, such as the one returned
     * for blank input; parse overwrites it with DynamicTitleStatus, which is 0 when that key is
     * absent.
     */
    var range = 1000
    private var oilShowInfo: OilShowInfo? = null
    private var chargeShowInfo: ChargeShowInfo? = null
    private var distance: Int = 0
    var neServiceArea: Int = 0
    var location: LocationInfo? = null
    var bubbleInfo: BubbleInfo? = null

    fun setName(name: String?) {
        this.name = name
    }

    fun setStatus(status: Int) {
        this.status = status
    }

    fun setServiceUid(serviceUid: String?) {
        this.serviceUid = serviceUid
    }

    fun setBindLinkIndex(bindLinkIndex: Int) {
        this.bindLinkIndex = bindLinkIndex
    }

    fun setInSwid(inSwid: String?) {
        this.inSwid = inSwid
    }

    fun setUsageRateTitle(usageRateTitle: String?) {
        this.usageRateTitle = usageRateTitle
    }

    fun setOidWaitTime(oidWaitTime: Int) {
        this.oidWaitTime = oidWaitTime
    }

    fun setOidWaitTimeTitle(oidWaitTimeTitle: String?) {
        this.oidWaitTimeTitle = oidWaitTimeTitle
    }

    fun setNeWaitTime(neWaitTime: Int) {
        this.neWaitTime = neWaitTime
    }

    fun setNeWaitTimeTitle(neWaitTimeTitle: String?) {
        this.neWaitTimeTitle = neWaitTimeTitle
    }

    fun setServiceExtTitle(serviceExtTitle: String?) {
        this.serviceExtTitle = serviceExtTitle
    }

    fun setSpecialTag(specialTag: String?) {
        this.specialTag = specialTag
    }

    fun setUserType(userType: Int) {
        this.userType = userType
    }

    fun setOilShowInfo(oilShowInfo: OilShowInfo?) {
        this.oilShowInfo = oilShowInfo
    }

    fun setChargeShowInfo(chargeShowInfo: ChargeShowInfo?) {
        this.chargeShowInfo = chargeShowInfo
    }

    fun setDistance(distance: Int) {
        this.distance = distance
    }

    class OilShowInfo {
        var oidNum: String? = null
        var brand: String? = null
        var oidPrice: String? = null

        companion object {
            /**
             * Unparsable or null input is caught and leaves all three fields null, while a valid
             * object missing a key gives empty text; keys match case-sensitively, and the price
             * key starts lowercase unlike the other two.
             */
            fun parse(s: String?): OilShowInfo {
                val oilShowInfo = OilShowInfo()
                try {
                    val `object` = JSONObject(s)
                    oilShowInfo.oidNum = `object`.optString("OidNum")
                    oilShowInfo.brand = `object`.optString("Brand")
                    oilShowInfo.oidPrice = `object`.optString("oidPrice")
                } catch (e: Exception) {
                    e.printStackTrace()
                }

                return oilShowInfo
            }
        }
    }

    class ChargeShowInfo {
        private var allTotalNum: Int = 0
        private var allFreeNum: Int = 0
        private var allFreeTitle: String? = null
        private var fastTotalNum: Int = 0
        private var fastFreeNum: Int = 0
        private var fastFreeTitle: String? = null
        private var slowTotalNum: Int = 0
        private var slowFreeNum: Int = 0
        private var slowFreeTitle: String? = null
        private var brand: String? = null
        private var chargeFee: String? = null

        fun setAllTotalNum(allTotalNum: Int) {
            this.allTotalNum = allTotalNum
        }

        fun setAllFreeNum(allFreeNum: Int) {
            this.allFreeNum = allFreeNum
        }

        fun setAllFreeTitle(allFreeTitle: String?) {
            this.allFreeTitle = allFreeTitle
        }

        fun setFastTotalNum(fastTotalNum: Int) {
            this.fastTotalNum = fastTotalNum
        }

        fun setFastFreeNum(fastFreeNum: Int) {
            this.fastFreeNum = fastFreeNum
        }

        fun setFastFreeTitle(fastFreeTitle: String?) {
            this.fastFreeTitle = fastFreeTitle
        }

        fun setSlowTotalNum(slowTotalNum: Int) {
            this.slowTotalNum = slowTotalNum
        }

        fun setSlowFreeNum(slowFreeNum: Int) {
            this.slowFreeNum = slowFreeNum
        }

        fun setSlowFreeTitle(slowFreeTitle: String?) {
            this.slowFreeTitle = slowFreeTitle
        }

        fun setBrand(brand: String?) {
            this.brand = brand
        }

        fun setChargeFee(chargeFee: String?) {
            this.chargeFee = chargeFee
        }

        companion object {
            /**
             * Once JSONObject construction succeeds every field is set, because opt calls never
             * throw; missing keys give 0 or empty text, and invalid input leaves every field at 0
             * or null.
             */
            fun parse(s: String?): ChargeShowInfo {
                val chargeShowInfo = ChargeShowInfo()
                try {
                    val `object` = JSONObject(s)
                    chargeShowInfo.allTotalNum = `object`.optInt("AllTotalNum")
                    chargeShowInfo.allFreeNum = `object`.optInt("AllFreeNum")
                    chargeShowInfo.allFreeTitle = `object`.optString("AllFreeTitle")
                    chargeShowInfo.fastTotalNum = `object`.optInt("FastTotalNum")
                    chargeShowInfo.fastFreeNum = `object`.optInt("FastFreeNum")
                    chargeShowInfo.fastFreeTitle = `object`.optString("FastFreeTitle")
                    chargeShowInfo.slowTotalNum = `object`.optInt("SlowTotalNum")
                    chargeShowInfo.slowFreeNum = `object`.optInt("SlowFreeNum")
                    chargeShowInfo.slowFreeTitle = `object`.optString("SlowFreeTitle")
                    chargeShowInfo.brand = `object`.optString("Brand")
                    chargeShowInfo.chargeFee = `object`.optString("ChargeFee")
                } catch (e: Exception) {
                    e.printStackTrace()
                }

                return chargeShowInfo
            }
        }
    }

    class LocationInfo {
        var xCoord: Double = 0.0
        var yCoord: Double = 0.0

        /**
         * Both coordinates must be strictly positive, so the 0.0 defaults left by a failed parse,
         * and any zero or negative value, count as invalid.
         */
        val isValid: Boolean
            get() = xCoord > 0 && yCoord > 0


        companion object {
            fun parse(s: String?): LocationInfo {
                val info = LocationInfo()
                try {
                    val `object` = JSONObject(s)
                    // optString returns empty text for a missing key, which parseDouble rejects;
                    // if x parses and y fails, x keeps its value and y stays 0.0, so {"x":"12.5"}
                    // gives x 12.5, y 0.0 and isValid false.
                    info.xCoord = java.lang.Double.parseDouble(`object`.optString("x"))
                    info.yCoord = java.lang.Double.parseDouble(`object`.optString("y"))
                } catch (e: Exception) {
                    e.printStackTrace()
                }

                return info
            }
        }
    }

    class BubbleInfo {
        var patternId: Int = 0
        var serviceName: String? = null
        var iconId: Int = 0
        var textType: Int = 0
        var mainText: String? = null
        var subText: String? = null

        companion object {
            /**
             * Invalid text leaves patternId, iconId and textType at 0 and both texts null; a valid
             * object with missing keys yields 0 and empty text instead.
             */
            fun parse(s: String?): BubbleInfo {
                val info = BubbleInfo()
                try {
                    val `object` = JSONObject(s)
                    info.patternId = `object`.optInt("PatternId")
                    info.serviceName = `object`.optString("ServiceName")
                    info.iconId = `object`.optInt("IconId")
                    info.textType = `object`.optInt("TextType")
                    info.mainText = `object`.optString("MainText")
                    info.subText = `object`.optString("SubText")
                } catch (e: Exception) {
                    e.printStackTrace()
                }

                return info
            }
        }
    }

    companion object {

        fun parse(content: String?): NearbyServiceInfo? {
            val info = NearbyServiceInfo()
            // Blank or null content is not treated as an error: it returns an instance holding its
            // defaults, including range 1000, rather than null.
            if (content.isNullOrBlank()) {
                return info
            }
            try {
                val `object` = JSONObject(content)
                // getString and getInt throw when Name or Status is absent, ending the parse with
                // null, while every later opt call supplies a default; {"Name":"A"} returns null,
                // but {"Name":"A","Status":1} returns an instance with the remaining fields at 0
                // or empty text.
                info.setName(`object`.getString("Name"))
                info.setStatus(`object`.getInt("Status"))
                info.setServiceUid(`object`.optString("ServiceUid"))
                info.setBindLinkIndex(`object`.optInt("BindLinkIndex"))
                info.setInSwid(`object`.optString("InSwid"))
                info.setUsageRateTitle(`object`.optString("UsageRateTitle"))
                info.setOidWaitTime(`object`.optInt("OidWaitTime"))
                info.setOidWaitTimeTitle(`object`.optString("OidWaitTimeTitle"))
                info.setNeWaitTime(`object`.optInt("NEWaitTime"))
                info.setNeWaitTimeTitle(`object`.optString("NEWaitTimeTitle"))
                info.setServiceExtTitle(`object`.optString("ServiceExtTitle"))
                info.setSpecialTag(`object`.optString("SpecialTag"))
                info.setUserType(`object`.optInt("UserType"))
                info.dynamicTitle = `object`.optString("DynamicTitle")
                info.range = `object`.optInt("DynamicTitleStatus")
                // optString hands each nested value over as text, so it may be stored as a JSON
                // object or as a string holding one; a missing key passes empty text, which the
                // nested parse turns into a default object rather than null.
                info.setOilShowInfo(OilShowInfo.parse(`object`.optString("OidShowInfo")))
                info.setChargeShowInfo(ChargeShowInfo.parse(`object`.optString("NEShowInfo")))
                info.setDistance(`object`.optInt("Distance"))
                info.neServiceArea = `object`.optInt("NeServiceArea")
                info.location = LocationInfo.parse(`object`.optString("Loc"))
                info.bubbleInfo = BubbleInfo.parse(`object`.optString("BubbleInfo"))
            } catch (e: Exception) {
                e.printStackTrace()
                // Only failures in this block return null, since errors inside the nested parse
                // calls are already caught there.
                return null
            }

            return info
        }
    }
}
