// Helpers shared by the step schedulers; the trainer evaluates this file first in each step's JS context.
var util = {
  // The activity's segment ids in play order: the order their keys sort in.
  segmentIds: function (activity) {
    return Object.keys(activity.segments).sort();
  },
  // Beats per minute a task is played at: the activity's first tempo, else 60.
  tempo: function (activity) {
    return activity.config.tempo1 || 60;
  },
  // The score a segment must beat (the trainer counts a score equal to it as a miss).
  threshold: function (segment) {
    return (segment.expectation && segment.expectation.successThreshold) || 0.65;
  }
};
