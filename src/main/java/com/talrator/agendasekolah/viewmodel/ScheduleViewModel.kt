/*
 * Does for schedules what ExamViewModel does for exams: it exposes the DAO's observed list as
 * LiveData and inserts in viewModelScope. A factory builds it from the application.
 */
package com.talrator.agendasekolah.viewmodel

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import com.talrator.agendasekolah.data.AgendaDatabaseProvider
import com.talrator.agendasekolah.model.Schedule
import kotlinx.coroutines.launch

class ScheduleViewModel(app: Application) : AndroidViewModel(app) {
    private val dao = AgendaDatabaseProvider.getDatabase(app).scheduleDao()

    // Follows the table, so a saved schedule shows without a reload.
    val scheduleList: LiveData<List<Schedule>> = dao.getAll().asLiveData()

    fun addSchedule(schedule: Schedule) {
        // Runs in viewModelScope; the new row appears through scheduleList once the observed query
        // re-emits.
        viewModelScope.launch { dao.insert(schedule) }
    }
}

/**
 * Builds a ScheduleViewModel whatever class is asked for, and the cast is unchecked, so it should
 * only be asked for ScheduleViewModel.
 */
class ScheduleViewModelFactory(private val app: Application) : ViewModelProvider.Factory {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T = ScheduleViewModel(app) as T
}
