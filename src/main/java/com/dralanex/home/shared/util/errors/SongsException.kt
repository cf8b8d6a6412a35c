/*
 * Missing course in the collection file; the message is fixed once, at construction, from
 * courseId.
 */
package com.dralanex.home.shared.util.errors

class SongsException(
    courseId: Int
) : HomeException() {

    override val message: String = "Course with Id: $courseId not available in Collection file."
}
