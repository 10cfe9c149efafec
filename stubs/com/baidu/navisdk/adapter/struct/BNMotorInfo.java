// Stand-in for the navigation SDK's BNMotorInfo: the motorcycle's plate, plate type, motor type and
// displacement used when routing.
package com.baidu.navisdk.adapter.struct;

public class BNMotorInfo {

    private final String plate;
    private final int plateType;
    private final int motorType;
    private final String displacement;

    private BNMotorInfo(Builder builder) {
        plate = builder.plate;
        plateType = builder.plateType;
        motorType = builder.motorType;
        displacement = builder.displacement;
    }

    public static class Builder {

        private String plate;
        private int plateType;
        private int motorType;
        private String displacement;

        public Builder plate(String plate) {
            this.plate = plate;
            return this;
        }

        public Builder plateType(int plateType) {
            this.plateType = plateType;
            return this;
        }

        public Builder motorType(int motorType) {
            this.motorType = motorType;
            return this;
        }

        public Builder displacement(String displacement) {
            this.displacement = displacement;
            return this;
        }

        public BNMotorInfo build() {
            return new BNMotorInfo(this);
        }
    }
}
