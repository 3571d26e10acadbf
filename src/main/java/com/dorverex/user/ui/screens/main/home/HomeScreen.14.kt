package com.dorverex.user.ui.screens.main.home
