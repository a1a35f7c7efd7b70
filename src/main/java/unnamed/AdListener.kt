/*
 * A single-method contract that receives an AdEvent2 through report.
 */
package unnamed

interface AdListener {
    fun report(event: AdEvent2)
}
