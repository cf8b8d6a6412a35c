/*
 * Turns newline-separated step paths into one flat list where each section heading entry comes
 * right before the steps that belong to it.
 */
package com.dralanex.solsania.data.service.step.list

object StepListParser {

    private const val CONTENT_PREFIX = "content/"

    @OptIn(ExperimentalStdlibApi::class)
    fun parse(content: String): List<StepListEntry> {
        // Blank lines are dropped and the sort is lexical, so steps of one section end up in name
        // order; duplicate lines are kept.
        val steps = content.split("\n")
            .filter { it.isNotEmpty() }
            .sorted()

        // The key is the segment after the prefix up to the next slash, e.g. content/basics/intro
        // and content/basics both give basics; lines without the prefix go under unsorted.
        val groupedSectionStep = steps.groupBy {
            if (it.startsWith(CONTENT_PREFIX)) {
                val fullSectionName = it.substring(CONTENT_PREFIX.length)
                val slashIndex = fullSectionName.indexOf('/')
                val endIndex = if (slashIndex > -1) slashIndex else fullSectionName.length
                fullSectionName.substring(0, endIndex)
            } else {
                "unsorted"
            }
        }
        // groupBy keeps keys in first-seen order, so sections follow the sorted order of their
        // first step.
        return buildList {
            groupedSectionStep.forEach { (section, steps) ->
                val sections = buildList sections@{
                    val sectionEntry = StepListEntry(section, true)
                    val stepEntries = steps.map { StepListEntry(it, false) }
                    this@sections += sectionEntry
                    this@sections.addAll(stepEntries)
                }
                this@buildList += sections
            }
        }
    }
}
