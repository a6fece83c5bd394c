/*
 * The VIO document types that the emulator knows.
 */
package msk.vio.emulator.utils

enum VioDocTypes {
    V_SPN_ZAJAV
}
